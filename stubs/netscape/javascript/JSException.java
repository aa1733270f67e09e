/*
 * Stand-in for the browser Java plug-in's netscape.javascript.JSException:
 * the error of a call to the page's JavaScript.
 */
package netscape.javascript;

public class JSException extends RuntimeException {
}
