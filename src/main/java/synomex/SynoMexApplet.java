package synomex;

import synomex.data.DataBridge;
import synomex.utils.Tools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/////////////////////////////////////////////////////////////////////////
//
// SynoMexApplet Class:
//      One main class:
//
//      SynoMexApplet :
//              One class that is a subclass of JApplet
//
/////////////////////////////////////////////////////////////////////////
public class SynoMexApplet extends JApplet {
  // Applet-specific fields
   private SynoMex theSynoMex;
   
   /**
   * Applet initialization. Synonomous to an application's main
   */
   public void init(){
     super.init(); 
     Container cp = null;
     
     if(this instanceof JApplet)
       cp = getContentPane();
     else
       cp = this;
       
     cp.setLayout(new BorderLayout());
     
    //Gets the HTML document in a String
    String strHtmlDocument = null;
    try {
 	 	  // The "document" parameter holds the initial HTML. It is passed on as-is, even when
 	 	  // absent.
 	 	  strHtmlDocument = getParameter("document");
 	 	} catch (Exception e) {
 	 	  e.printStackTrace();
 	  }
 		    
    // defines the SynoMex editor
    theSynoMex = new SynoMex(true, strHtmlDocument, this);
    cp.add(theSynoMex.getContentPane(),BorderLayout.CENTER);
  }

   
   /**
   * Finds this applet's parent frame    
   */
   public Frame findParentFrame(){
    Component parent = getParent();
    while ( !(parent instanceof Frame) )
      parent = parent.getParent();
    return (Frame)parent;
   }
   
   /**
   * Called when this applet is started
   */
   public void start(){
   	try {
 	    // Calls the page's JavaScript function initApplet with this applet as its only argument.
 	    // If the call fails, it is printed and the applet keeps running.
 	    JSObject win = JSObject.getWindow(this);
 	    Object args[] = { this };
 	    win.call("initApplet", args);
 	  } catch (JSException e) {
 	    e.printStackTrace();
 	  }
   }
   
   /**
   * Called when this applet is stopped.
   */
   public void stop(){
   }
   
   /**
   * Called when this applet is destroyed.
   */
   public void destroy(){
   }

  /**
   * Gets this component's HTML Document
   * @return the HTML Document string 
   */  
  public String getHTMLDocument(){
    return this.theSynoMex.getHTMLDocument();
  }

  /**
   * Places the HTML fragment into the current cursor 
   * position of the edit area
   * @param toInsert the HMTL fragment to insert
   */
  public void insertHtml(String toInsert){
  	// Null input is logged and ignored, and the document is left untouched.
  	if( toInsert == null ) {
  		System.out.println("Framework pass null HTML string to insertHtml()");
  		return;
  	}
  	
    System.out.println("Framework pass this HTML string to insertHtml(): " + toInsert);
		// just get rid of any exception in preprocessing
		try {
			Tools.PrepareSafeInsert(this.theSynoMex);
			
			// Both flags must be set before insertHTML runs. The undo listener then collects every
			// edit fired during the insert into one CompoundEdit, and "initcompoundaction" makes
			// it start a new one on the first of those edits.
			DataBridge.addData("compoundedit", "yes");
			DataBridge.addData("initcompoundaction", "yes");
			
			int cursorPosition = this.theSynoMex.jtpNormal.getCaretPosition();
			HTML.Tag htmlTag = null;
			// Only fragments that start with "<img", in any case, pass IMG as the insert tag. All
			// others pass null, and both pop and push depth are 0.
			if( toInsert.toLowerCase().startsWith("<img") ) htmlTag = HTML.Tag.IMG;	
			this.theSynoMex.htmlEditorKit.insertHTML(
				this.theSynoMex.htmlDocument,
				cursorPosition,
				toInsert,
				0,
				0,
				htmlTag
			);
			
			this.theSynoMex.refresh();
			// Closing the group hands it to the undo manager, so one undo reverts the whole
			// insertion. "compoundedit" goes back to "no" only after that.
			this.theSynoMex.aeueListener.endCompoundEdit();
			this.theSynoMex.documentChanged();
			
			DataBridge.addData("compoundedit", "no");
		}
		catch(Exception e)
		{
			// Failures are only printed. The page script that called in gets no error back.
			e.printStackTrace();
		}
		
  }

  /**
   * Places the text as a paragraph at the current cursor
   * position of the edit area
   * @param toInsert the string to insert
   */
  public void insertText(String toInsert){
	
	if( toInsert == null ) {
		System.out.println("Framework call sent null text string to insertText().");
		return;
	}
	
	try {
		Tools.PrepareSafeInsert(this.theSynoMex);
		
		DataBridge.addData("compoundedit", "yes");
		DataBridge.addData("initcompoundaction", "yes");
		
		int cursorPosition = this.theSynoMex.jtpNormal.getCaretPosition();
		// The text is wrapped in a P element. The depths 1 and 1 tell the editor kit to close one
		// element and open one before inserting.
		this.theSynoMex.htmlEditorKit.insertHTML(
			this.theSynoMex.htmlDocument,
			cursorPosition,
			"<"+HTML.Tag.P+">" + toInsert + "</"+HTML.Tag.P+">",
			1,
			1,
			null
		);
		
		SimpleAttributeSet pAttrs = new SimpleAttributeSet();
		pAttrs.addAttribute(StyleConstants.NameAttribute, HTML.Tag.IMPLIED);
	    // The paragraph element found at one past the old caret is given IMPLIED as its name
	    // attribute.
	    Element paraElement = this.theSynoMex.htmlDocument.getParagraphElement(cursorPosition+1);
	    this.theSynoMex.htmlDocument.addAttributes(paraElement, pAttrs);
	    
		this.theSynoMex.refresh();
		this.theSynoMex.aeueListener.endCompoundEdit();
		this.theSynoMex.documentChanged();
		
		DataBridge.addData("compoundedit", "no");
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
  }

  /**
   * returns a String of text within the <b>selected</b>
   * area of the editor
   * @return the string within the selected area
   */
  public String getSelectedText(){
  	String strReturn = null; 
  	try {
  		strReturn = this.theSynoMex.jtpNormal.getSelectedText();
  	} catch (Exception e) {
  		e.printStackTrace();
  	} 	
  	return strReturn;
  }

  /**
   * returns a string representation of this component's
   * HTML contents
   * @return the HTML content as a string
   */
  public String getHtmlContent(){
  	// Stays null if building the content throws.
  	String strReturn = null; 
  	try {
  		strReturn = Tools.AddHeadProperties(this.theSynoMex);
  	} catch (Exception e) {
  		e.printStackTrace();
  	} 	
  	return strReturn;
  }

  /**
   * sets the contents of this component to be the
   * HTML String passed in
   * @param toSet the HTML string to set as the content
   */  
  public void setHtmlContent(String toSet){
  	try {
		// just get rid of any exception in preprocessing
		Tools.PrepareSafeInsert(this.theSynoMex);
		this.theSynoMex.jtpNormal.setText(toSet);
  	} catch (Exception e) {
    	e.printStackTrace();
  	}
  }

  /**
   * Gets the instance id of this component.
   * 
   * @return the instance id of this component.  
   */
  public String getInstanceId(){
    return theSynoMex.instance;
  }  
}
