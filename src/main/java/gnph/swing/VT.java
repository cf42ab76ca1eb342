/*
 * Pairs a value with its display text, optionally read from a map's "value" and "text" entries;
 * toString shows the text, or "" when text is null.
 */
package gnph.swing;

import java.util.Map;

public class VT {
	public Object value;
	public String text;

	public VT() {}

	@SuppressWarnings( "unchecked" )
	public VT( Map map ) {
		value = map.get( "value" );
		text = (String) map.get( "text" );
	}

	public VT( Object value, String text ) {
		this.value = value;
		this.text = text;
	}

	@Override
	public String toString() { return ( text == null ) ? "" : text; }

}
