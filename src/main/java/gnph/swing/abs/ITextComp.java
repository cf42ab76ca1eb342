/*
 * Fluent helpers for Swing text components covering margins, editability and text, with value
 * accessors that use the component's text instead of fd().value.
 */
package gnph.swing.abs;

import java.awt.Insets;

import javax.swing.text.JTextComponent;

public interface ITextComp< Sub extends JTextComponent > extends IJComponent< Sub > {

    // margins ////.

    default Sub margin( int topbottom, int leftright ) {
        // margin(2, 5) gives insets of 2 top and bottom and 5 left and right.
        Sub ins = instance();
        ins.setMargin( new Insets( topbottom, leftright, topbottom, leftright ) );
        return ins;
    }

    default Sub margin( Insets m ) {
        Sub ins = instance();
        ins.setMargin( m );
        return ins;
    }

    default Sub margin() {
        Sub ins = instance();
        ins.setMargin( new Insets( 0, 0, 0, 0 ) );
        return ins;
    }

    default Sub editable( boolean editable ) {
        Sub ins = instance();
        ins.setEditable( editable );
        return ins;
    }

    @Override
    default String value() {
        // Empty text is reported as null, so callers can test for absent input with one null
        // check.
        String value = ( ( JTextComponent ) instance() ).getText();
        return value == null || value.length() == 0 ? null : value ;
    }

    /**
     * null is written as the empty string, so setValue(null) clears the field and value() then
     * returns null.
     */
    @Override
    default void setValue( Object value ) {
        ( ( JTextComponent ) instance() ).setText( value == null ? "" : value.toString() );
    }

    /**
     * Counterpart of value(): never null, giving the empty string for empty text.
     */
    default String getSTR() {
        String value = ( ( JTextComponent ) instance() ).getText();
        return value == null || value.length() == 0 ? "" : value ;
    }

    default Sub text( String text ) {
        Sub ins = instance();
        ins.setText( text );
        return ins;
    }

}
