/*
 * Builds a single-row toolbar from a list of button ids, taken from the config file when SynoMex
 * has no applet and from the applet's toolbar string otherwise. Each id must pass the allowed
 * list. It then becomes a spacer, a combo box for quick font, size or format, a toggle button for
 * bold, italic and underline, or a plain button. Each control except the spacers is stored in a
 * table keyed "button_"+id or "combo_"+id, so other code can fetch it later. The combo box
 * listeners write the chosen font or size back into SynoMex and apply it through Tools.
 */
package synomex;

import synomex.action.dialog.SmallToggleButton;
import synomex.utils.ImageIconFactory;
import synomex.utils.Tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JToolBar;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/////////////////////////////////////////////////////////////////////////
//
// ToolBar Class:
//
//      ToolBar :
//              One class that is a subclass of JToolBar
//
/////////////////////////////////////////////////////////////////////////
public class ToolBar extends JToolBar {
	private SynoMex synoMex;
	/**
	 * Keys are "button_"+id or "combo_"+id; if an id appears twice in the config, the later
	 * control replaces the earlier one here, though both stay on the toolbar.
	 */
	private Hashtable toolBarObjects = new Hashtable();

	// to store the allowed buttons list
	public static final String []m_pstrAllowedButtons = {
		"|",	"||",	"open",			"save",		"cut",						"copy",
			"paste", "find",		"replace",			"undo",				"redo",
			"indent", "outdent", "table",	  "hyperlink",		        "image", 
			"break",  "rule",		  "bullets",      "numbers",	"quickfont",
			"quickfontsize",
			"quickformat",
			"bold",
			"italic", "underline",
			"justifyleft",
			"justifycenter",
			"justifyright",				
		    "font", 	"pageprops",
			"spellcheck"
			};

	/**
	 * The match ignores case, but the constructor's branches compare with equals, so an id such as
	 * "QuickFont" passes here and is then built as a plain button rather than a combo box.
	 */
	public boolean IsButtonAllowed(String pstrTest)
	{
		int i;
		for( i = 0; i < m_pstrAllowedButtons.length; i++ )
			if( m_pstrAllowedButtons[i].equalsIgnoreCase(pstrTest) )
				break;
		
		// i only stays below the length when the loop broke on a match.
		if( i < m_pstrAllowedButtons.length )
			return true;
			
		return false;
	}
	
	/**
	 * Every button in this toolbar will be contained on one line.
	 */
	public ToolBar(String strButtonConfig, SynoMex synoMex, String strAppletToolBar) {
		// strButtonConfig is both the toolbar's title and the suffix of the "toolbar.<config>"
		// property keys.
		super(strButtonConfig);
		
		this.synoMex = synoMex;
		SynoMexConfig aeConfig = SynoMexConfig.getInstance();
		
		setName(aeConfig.getProperty("toolbar."+strButtonConfig+".name"));
		setBackground(SystemColor.control);
		
		// A null applet means SynoMex runs standalone, so the list comes from config; inside an
		// applet the page-supplied string is used instead.
		String[] buttons = null;
		// the idea is to see(in startup) if parameter passed from HTML embedding program contains
		// the button info first and if not then grab the values from aeconfig
		if( null == synoMex.getAEApplet() ) // simple test to see if it is applet or one pane
			buttons = Tools.tokenize(aeConfig.getProperty("toolbar."+strButtonConfig));
		else 
			buttons = Tools.tokenize(strAppletToolBar);
		
		for (int i = 0; i < buttons.length; i++) {
			// This if has no braces and governs the whole if/else chain below, so disallowed ids
			// add nothing.
			if( IsButtonAllowed(buttons[i]) ) 
				if(buttons[i].equals("quickfont") || 
		      			 buttons[i].equals("quickfontsize") ||
		      			 buttons[i].equals("quickformat")){
					
					add(createComboBox(buttons[i]));
				}
				else if (buttons[i].equals("|")) {
					add(Box.createHorizontalStrut(5));
				} else {
					add(createTool(buttons[i]));
				}	
		}
		// Trailing glue takes up the spare width so the controls stay packed at the left.
		add(Box.createHorizontalGlue());
	}

	protected Component createTool(String actionID) {
		// Only these three ids get two-state buttons that show an on icon; every other id gets a
		// plain button.
		if(actionID.equals("bold") || actionID.equals("italic") || actionID.equals("underline")) {
			return createSmallToggleButton(actionID);
		}
		else {
			return createToolbarButton(actionID);
		}
	}
	
	/**
	 * Creates a toolbar button with tool tip which serves certain purpose.
	 * @param actionID id of the action
	 *
	 */
	protected AbstractButton createToolbarButton(String actionID) {
			SynoMexConfig aeConfig = SynoMexConfig.getInstance();

			// Get the name of the image to use for the button
			String imageName = aeConfig.getProperty("tool."+actionID+".imagename");
	
			// get the properties
			ToolbarButton button = new ToolbarButton();
			
			// Icons are loaded from "buttons/<imagename>_off.gif"; a missing imagename property
			// makes the path "buttons/null_off.gif".
			button.setIcon(ImageIconFactory.getInstance().createImageIcon("buttons/"+imageName+"_off.gif"));
			
			button.setRequestFocusEnabled(false);
			
			// The "tool.<id>.action" property may name a different action; without it the id
			// itself is looked up. An id with no registered action still appears, but disabled.
			String action = aeConfig.getProperty("tool."+actionID+".action");
			if (action == null) action = actionID;
			Action a = synoMex.getAction(action);
			
			if (a != null) {
				button.setActionCommand(action);
				button.addActionListener(a);
			} else {
				button.setEnabled(false);
			}
			
			// set the tooltip
			String tipText = aeConfig.getProperty("tool."+actionID+".tooltip");
			if (tipText != null){
				button.setToolTipText(tipText);
			}
			
			toolBarObjects.put("button_"+actionID, button);
			return button;
	}
	
	/**
	 * Creates a toggle button with tool tip which serves certain purpose.
	 * @param actionID id of the action
	 *
	 */
	protected SmallToggleButton createSmallToggleButton(String actionID) {
			SynoMexConfig aeConfig = SynoMexConfig.getInstance();

			// Get the name of the image to use for the button
			String imageName = aeConfig.getProperty("tool."+actionID+".imagename");
			// A null tooltip is passed straight to the button.
			String tipText = aeConfig.getProperty("tool."+actionID+".tooltip");
	
			// get the properties
			SmallToggleButton button = new SmallToggleButton(false,
				ImageIconFactory.getInstance().createImageIcon("buttons/"+imageName+"_off.gif"),
				ImageIconFactory.getInstance().createImageIcon("buttons/"+imageName+"_on.gif"),
				tipText
			);
			
			button.setRequestFocusEnabled(false);
			button.setMargin(new Insets(2,2,2,2));
			button.setBackground(SystemColor.control);
			
			String action = aeConfig.getProperty("tool."+actionID+".action");
			if (action == null) action = actionID;
			Action a = synoMex.getAction(action);
			
			if (a != null) {
				button.setActionCommand(action);
				button.addActionListener(a);
			} else {
				button.setEnabled(false);
			}
			
			toolBarObjects.put("button_"+actionID, button);
			return button;
	}
			
	/**
	 * Creates a combo box (drop down box) with tool tip
	 * which serves certain purpose.
	 */
	protected JComboBox createComboBox(String name) {
		SynoMexConfig aeConfig = SynoMexConfig.getInstance();
		// Items come from the "combobox.<name>" property. The SYSTEM_FONTS marker is skipped, so
		// only literal entries are added.
		String[] items = Tools.tokenize(
			aeConfig.getProperty("combobox."+name)
		);
		
		JComboBox returnedBox = new JComboBox();
		
		for(int i = 0; i < items.length; i++) {
			if ("SYSTEM_FONTS".equals(items[i])) continue;
			returnedBox.addItem(items[i]);
		}
		
		// For quickfont and quickfontsize, returnedBox is replaced by a new box built from
		// SynoMex's font name or size arrays, so the config items added above are used only by
		// quickformat.
		if(name.equals("quickfont")) {
			JComboBox fontComboBox = new JComboBox(synoMex.m_fontNames);
			returnedBox = fontComboBox;
			fontComboBox.setEditable(true);
			fontComboBox.setMaximumSize(new Dimension(100, 22));
			fontComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// JComboBox fires "comboBoxChanged" on a selection; other commands, such as
					// "comboBoxEdited" from the editable field, are ignored here.
					if( e.getActionCommand().equals("comboBoxChanged")) {
						JComboBox theCombo = (JComboBox)e.getSource();
						// The chosen family is stored in SynoMex and then applied to the text
						// through a one-attribute set.
						synoMex.m_fontName = theCombo.getSelectedItem().toString();
						SimpleAttributeSet mutableAttributeSet = new SimpleAttributeSet();
						StyleConstants.setFontFamily(mutableAttributeSet, synoMex.m_fontName);
						Tools.setAttributeSet(synoMex, mutableAttributeSet);
					}
				}
			});
		}
		else if(name.equals("quickfontsize")) {
			JComboBox sizeComboBox = new JComboBox(synoMex.m_fontSizes);
			returnedBox = sizeComboBox;
			sizeComboBox.setEditable(true);
			sizeComboBox.setMaximumSize(new Dimension(50, 22));
			sizeComboBox.setSize(50, 23);
			sizeComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if( e.getActionCommand().equals("comboBoxChanged")) {
						JComboBox theCombo = (JComboBox)e.getSource();
						int fontSize = 0;
						
						try {
							// Editable text such as "12" becomes size 12; text such as "12pt"
							// throws, is printed and returns without changing any attributes.
							fontSize = Integer.parseInt(theCombo.getSelectedItem().toString());
						}
						catch(NumberFormatException nfe) {
							nfe.printStackTrace();
							return;
						}
						
						synoMex.m_fontSize = fontSize;
						SimpleAttributeSet mutableAttributeSet = new SimpleAttributeSet();
						StyleConstants.setFontSize(mutableAttributeSet, fontSize);
						Tools.setAttributeSet(synoMex, mutableAttributeSet);
						// Focus goes back to the editor so typing can continue.
						synoMex.jtpNormal.grabFocus();
					}
				}
			});
		}
		else if( name.equals("quickformat")) {
			returnedBox.setMaximumSize(new Dimension(100, 22));
			returnedBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if( e.getActionCommand().equals("comboBoxChanged")) {
						JComboBox theCombo = (JComboBox)e.getSource();
						String sFormat = (String)theCombo.getSelectedItem();

						// Index 0 always means a plain paragraph, whatever its text, and resets
						// the block to an implied tag.
						if(theCombo.getSelectedIndex() == 0) { // just paragraph format
							Tools.insertStyleTag(synoMex, HTML.Tag.IMPLIED, true);
						}
						else {
							// Names are matched case-insensitively; a name that matches none of
							// these passes a null tag to insertStyleTag.
							HTML.Tag theTag = null;
							if(sFormat.equalsIgnoreCase("heading1")) theTag = HTML.Tag.H1;
							if(sFormat.equalsIgnoreCase("heading2")) theTag = HTML.Tag.H2;
							if(sFormat.equalsIgnoreCase("heading3")) theTag = HTML.Tag.H3;
							if(sFormat.equalsIgnoreCase("heading4")) theTag = HTML.Tag.H4;
							if(sFormat.equalsIgnoreCase("heading5")) theTag = HTML.Tag.H5;
							if(sFormat.equalsIgnoreCase("heading6")) theTag = HTML.Tag.H6;
							if(sFormat.equalsIgnoreCase("address")) theTag = HTML.Tag.ADDRESS;
							if(sFormat.equalsIgnoreCase("preformat")) theTag = HTML.Tag.PRE;
							if(sFormat.equalsIgnoreCase("blockquote")) theTag = HTML.Tag.BLOCKQUOTE;
							if(sFormat.equalsIgnoreCase("Big")) theTag = HTML.Tag.BIG;
							if(sFormat.equalsIgnoreCase("Small")) theTag = HTML.Tag.SMALL;
							Tools.insertStyleTag(synoMex, theTag, true);
						}
						
						synoMex.refresh();
					}
				}
			});			
		}
		
		returnedBox.setBackground(SystemColor.control);
        toolBarObjects.put("combo_"+name, returnedBox);
        return returnedBox;
	}
	
	public AbstractButton getButtonByName(String strName)
	{
		// Returns null for an id that was never built, or that built a combo box or spacer.
		return (AbstractButton)toolBarObjects.get("button_"+strName);
	}
	
	public JComboBox getComboBoxByName(String strName)
	{
		return (JComboBox)toolBarObjects.get("combo_"+strName);
	}
	
}
