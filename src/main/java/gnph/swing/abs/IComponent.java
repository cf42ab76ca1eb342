/*
 * Gives any AWT component a chainable configuration API made of default methods: each one changes
 * the component from instance() or the record from fd() and returns instance(), so a font, a
 * colour, a size and a listener can be set in one expression. Implementors supply instance(),
 * fd(), opaque(boolean) and the three super*Size methods. Size setters only record overrides in
 * fd(); getMinSize, getPrefSize and getMaxSize merge them with the super sizes axis by axis, so
 * the overrides matter only where those getters are called. Maximum sizes pass through toLevel,
 * while minimum and preferred sizes are stored as given.
 */
package gnph.swing.abs;

import gnph.swing.Swing;
import gnph.swing.event.HierarchyMoveListener;
import gnph.swing.event.HierarchyResizeListener;
import gnph.swing.event.KeyPressListener;
import gnph.swing.event.KeyReleaseListener;
import gnph.swing.event.KeyTypeListener;
import gnph.swing.event.MouseClickListener;
import gnph.swing.event.MouseDragListener;
import gnph.swing.event.MouseEnterListener;
import gnph.swing.event.MouseExitListener;
import gnph.swing.event.MouseMoveListener;
import gnph.swing.event.MousePressListener;
import gnph.swing.event.MouseReleaseListener;
import gnph.swing.event.ParentResizeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Map;

/**
 * Sub is the concrete component type, so each chained call keeps the caller's own static type,
 * such as a panel subclass, instead of falling back to Component.
 */
public interface IComponent< Sub extends Component > {

    /**
     * Every fluent default returns what this yields and calls the component's own setters on it,
     * so it is expected to be the component being configured.
     */
    Sub instance();

    /**
     * The defaults fetch this record afresh on every call, so stored values and size overrides
     * last only if it returns the same object each time.
     */
    AppendField fd();

    /**
     * The getMinSize family writes the overridden width or height into the Dimension these return
     * and passes that same object on, so it is changed in place.
     */
    Dimension superMinSize();

    Dimension superPrefSize();

    Dimension superMaxSize();

    // values ////.

    default Object value() {
        // Reads the free value kept in fd(); ITextComp replaces this and setValue with the
        // component's text.
        return fd().value;
    }

    default void setValue( Object value ) {
        fd().value = value;
    }

    /**
     * Chainable form of setValue.
     */
    default Sub value( Object value ) {
        setValue( value );
        return instance();
    }

    // minimum / preferred maximum size ////.

    default Dimension getMinSize() {
        // A width or height below zero means no override on that axis. Example: minWidth 50,
        // minHeight -1 and a super minimum of 10 by 20 give 50 by 20; with both overrides set the
        // super size is not asked for at all.
        final AppendField multiSize = fd();
        if ( multiSize.minWidth > -1 ) {
            if ( multiSize.minHeight > -1 ) {
                return new Dimension( multiSize.minWidth, multiSize.minHeight );
            } else {
                Dimension size = superMinSize();
                size.width = multiSize.minWidth;
                return size;
            }
        } else {
            Dimension size = superMinSize();
            if ( multiSize.minHeight > -1 ) {
                size.height = multiSize.minHeight;
            }
            return size;
        }
    }

    /**
     * Same per-axis merge as getMinSize, using the preferred overrides and superPrefSize().
     */
    default Dimension getPrefSize() {
        final AppendField multiSize = fd();
        if ( multiSize.prefWidth > -1 ) {
            if ( multiSize.prefHeight > -1 ) {
                return new Dimension( multiSize.prefWidth, multiSize.prefHeight );
            } else {
                Dimension size = superPrefSize();
                size.width = multiSize.prefWidth;
                return size;
            }
        } else {
            Dimension size = superPrefSize();
            if ( multiSize.prefHeight > -1 ) {
                size.height = multiSize.prefHeight;
            }
            return size;
        }
    }

    /**
     * Same merge for maxima; values set by maxWidth, maxHeight and max(int, int) have passed
     * through toLevel and are positive, so they always override, while a negative maximum, such as
     * an overflowing rateW shift, falls back to superMaxSize().
     */
    default Dimension getMaxSize() {
        final AppendField multiSize = fd();
        if ( multiSize.maxWidth > -1 ) {
            if ( multiSize.maxHeight > -1 ) {
                return new Dimension( multiSize.maxWidth, multiSize.maxHeight );
            } else {
                Dimension size = superMaxSize();
                size.width = multiSize.maxWidth;
                return size;
            }
        } else {
            Dimension size = superMaxSize();
            if ( multiSize.maxHeight > -1 ) {
                size.height = multiSize.maxHeight;
            }
            return size;
        }
    }

    // horizontal / vertical area size ////.

    default Sub minWidth( int minWidth ) {
        // Stored as given, unlike the maxima: passing -1 or any other negative number removes the
        // override, since getMinSize only accepts values above -1.
        fd().minWidth = minWidth;
        return instance();
    }

    default Sub minHeight( int minHeight ) {
        fd().minHeight = minHeight;
        return instance();
    }

    /**
     * Preferred overrides follow the same rule: a negative value leaves that axis to
     * superPrefSize().
     */
    default Sub prefWidth( int prefWidth ) {
        fd().prefWidth = prefWidth;
        return instance();
    }

    default Sub prefHeight( int prefHeight ) {
        fd().prefHeight = prefHeight;
        return instance();
    }

    default Sub maxWidth( int maxWidth ) {
        // Goes through toLevel, so a maximum can never be cleared here: 0 stores Integer.MAX_VALUE
        // and -1 stores 134217727.
        fd().maxWidth = toLevel( maxWidth );
        return instance();
    }

    default Sub maxHeight( int maxHeight ) {
        fd().maxHeight = toLevel( maxHeight );
        return instance();
    }

    // area size ////.

    default Sub min( int width, int height ) {
        AppendField size = fd();
        size.minWidth = width;
        size.minHeight = height;
        return instance();
    }

    /**
     * Sets a zero minimum on both axes, letting a layout shrink the component completely.
     */
    default Sub min() {
        AppendField size = fd();
        size.minWidth = 0;
        size.minHeight = 0;
        return instance();
    }

    /**
     * Both values are stored raw; a negative one leaves that axis to superPrefSize().
     */
    default Sub pref( int width, int height ) {
        AppendField size = fd();
        size.prefWidth = width;
        size.prefHeight = height;
        return instance();
    }

    // positive values are taken as is; zero or negative values select a level
    // by shifting Integer.MAX_VALUE right by 4 bits per step
    static int toLevel( int val ) {
        // Worked values: 5 stays 5; 0 shifts by 0 to 2147483647; -1 shifts by 4 to 134217727; -2
        // shifts by 8 to 8388607; -7 shifts by 28 to 7. Java keeps only the low five bits of an
        // int shift distance, so -8 shifts by 32, taken as 0, and gives 2147483647 again.
        return val > 0 ? val : Integer.MAX_VALUE >>> ( -val << 2 );
    }

    default Sub max( int width, int height ) {
        AppendField size = fd();
        size.maxWidth = toLevel( width );
        size.maxHeight = toLevel( height );
        return instance();
    }

    /**
     * Lets the width grow without bound while capping the maximum height at 127; maxH is the same
     * with the axes swapped.
     */
    default Sub maxW() {
        AppendField size = fd();
        size.maxWidth = Integer.MAX_VALUE;
        size.maxHeight = 127;
        return instance();
    }

    default Sub maxH() {
        AppendField size = fd();
        size.maxWidth = 127;
        size.maxHeight = Integer.MAX_VALUE;
        return instance();
    }

    default Sub max() {
        AppendField size = fd();
        size.maxWidth = Integer.MAX_VALUE;
        size.maxHeight = Integer.MAX_VALUE;
        return instance();
    }

    /**
     * Both axes go through AppendField's own fixW and fixH rather than writing fields here.
     */
    default Sub fix( int width, int height ) {
        AppendField size = fd();
        size.fixW( width );
        size.fixH( height );
        return instance();
    }

    /**
     * Fixes a square of the given side.
     */
    default Sub fix( int size ) {
        return fix( size, size );
    }

    default Sub fixW( int width ) {
        fd().fixW( width );
        return instance();
    }

    default Sub fixH( int height ) {
        fd().fixH( height );
        return instance();
    }

    /**
     * Sets a zero minimum, the given preferred width and a maximum 65536 times larger, e.g.
     * rateW(3) stores 0, 3 and 196608. A width of 32768 or more shifts into the sign bit, giving a
     * negative maximum that getMaxSize treats as no override.
     */
    default Sub rateW( int width ) {
        AppendField size = fd();
        size.minWidth = 0;
        size.prefWidth = width;
        size.maxWidth = width << 16;
        return instance();
    }

    default Sub rateH( int height ) {
        AppendField size = fd();
        size.minHeight = 0;
        size.prefHeight = height;
        size.maxHeight = height << 16;
        return instance();
    }

    /**
     * Applies the rateW and rateH settings to both axes in one call.
     */
    default Sub rateSize( int width, int height ) {
        AppendField size = fd();
        size.minWidth = 0;
        size.prefWidth = width;
        size.maxWidth = width << 16;
        size.minHeight = 0;
        size.prefHeight = height;
        size.maxHeight = height << 16;
        return instance();
    }

    // appearances ////.

    default Sub font( Font font ) {
        Sub ins = instance();
        ins.setFont( font );
        return ins;
    }

    default Sub font( String name, int size ) {
        Sub ins = instance();
        // This overload always uses the plain style.
        ins.setFont( new Font( name, Font.PLAIN, size ) );
        return ins;
    }

    default Sub font( String name, int style, int size ) {
        Sub ins = instance();
        ins.setFont( new Font( name, style, size ) );
        return ins;
    }

    default Sub fore( Color color ) {
        Sub ins = instance();
        ins.setForeground( color );
        return ins;
    }

    default Sub fore( int rgb ) {
        Sub ins = instance();
        // Color(int) takes red, green and blue from the low 24 bits and makes the colour fully
        // opaque, so any alpha bits in rgb are dropped.
        ins.setForeground( new Color( rgb ) );
        return ins;
    }

    default Sub fore( int r, int g, int b ) {
        Sub ins = instance();
        ins.setForeground( new Color( r, g, b ) );
        return ins;
    }

    default Sub back( Color color ) {
        Sub ins = instance();
        ins.setBackground( color );
        return ins;
    }

    default Sub back( int rgb ) {
        // Same 24-bit rule as fore(int).
        return back( new Color( rgb ) );
    }

    default Sub back( int r, int g, int b ) {
        return back( new Color( r, g, b ) );
    }

    default Sub backWhite() {
        return back( Color.WHITE );
    }

    /**
     * Left to implementors; IJComponent maps it to setOpaque, and the opaque(Color) overloads
     * below build on it.
     */
    Sub opaque( boolean isOpaque );

    default Sub opaque( Color color ) {
        // A non-null colour turns opacity on; null turns it off and also clears the background, so
        // the component then inherits its parent's background.
        Sub ins = opaque( color != null );
        ins.setBackground( color );
        return ins;
    }

    default Sub opaque() {
        return opaque( true );
    }

    default Sub opaque( int rgb ) {
        return opaque( new Color( rgb ) );
    }

    default Sub opaque( int r, int g, int b ) {
        return opaque( new Color( r, g, b ) );
    }

    default Sub opaWhite() {
        return opaque( Color.WHITE );
    }

    default Sub visible( boolean visible ) {
        Sub ins = instance();
        ins.setVisible( visible );
        return ins;
    }

    default Sub enabled( boolean enabled ) {
        Sub ins = instance();
        ins.setEnabled( enabled );
        return ins;
    }

    default Sub cursor( Cursor cursor ) {
        Sub ins = instance();
        ins.setCursor( cursor );
        return ins;
    }

    default Sub focusable( boolean focusable ) {
        Sub ins = instance();
        ins.setFocusable( focusable );
        return ins;
    }

    // sizes ////.

    default Sub bounds( int x, int y, int width, int height ) {
        Sub ins = instance();
        ins.setBounds( x, y, width, height );
        return ins;
    }

    default Sub bounds( Rectangle rect ) {
        Sub ins = instance();
        ins.setBounds( rect );
        return ins;
    }

    default Sub bounds( int width, int height ) {
        Sub ins = instance();
        // Size and placement are left to Swing.bounds; the other bounds overloads below delegate
        // to Swing the same way.
        gnph.swing.Swing.bounds( ins, width, height );
        return ins;
    }

    default Sub boundsMax() {
        Sub ins = instance();
        gnph.swing.Swing.bounds( ins );
        return ins;
    }

    default Sub boundsX( int x, int width ) {
        Sub ins = instance();
        gnph.swing.Swing.boundsX( ins, x, width );
        return ins;
    }

    default Sub boundsX( int width ) {
        Sub ins = instance();
        gnph.swing.Swing.boundsX( ins, width );
        return ins;
    }

    default Sub boundsY( int y, int height ) {
        Sub ins = instance();
        gnph.swing.Swing.boundsY( ins, y, height );
        return ins;
    }

    default Sub boundsY( int height ) {
        Sub ins = instance();
        gnph.swing.Swing.boundsY( ins, height );
        return ins;
    }

    default Sub boundsR( int right, int bottom, int width, int height ) {
        Sub ins = instance();
        gnph.swing.Swing.boundsR( ins, right, bottom, width, height );
        return ins;
    }

    // repainting ////.

    default Sub repain() {
        Sub ins = instance();
        // Only asks for a repaint; returns the component so the call can end or sit inside a
        // chain.
        ins.repaint();
        return ins;
    }

    // listeners ////.

    // mouse listeners ///.

    default Sub mouseLsn( MouseListener l ) {
        Sub ins = instance();
        ins.addMouseListener( l );
        return ins;
    }

    default Sub mouseMotionLsn( MouseMotionListener l ) {
        Sub ins = instance();
        ins.addMouseMotionListener( l );
        return ins;
    }

    /**
     * The same adapter is registered for button and motion events. MouseAdapter also implements
     * MouseWheelListener, but wheel events reach it only if it is also passed to mouseWheelLsn.
     */
    default Sub mouseAndMotionLsn( MouseAdapter l ) {
        Sub ins = instance();
        ins.addMouseListener( l );
        ins.addMouseMotionListener( l );
        return ins;
    }

    default Sub mouseWheelLsn( MouseWheelListener l ) {
        Sub ins = instance();
        ins.addMouseWheelListener( l );
        return ins;
    }

    /**
     * Typed shortcuts such as this hand the listener to addMouseListener, so each of these
     * listener types must be a MouseListener; the dragged and moved variants go to
     * addMouseMotionListener instead.
     */
    default Sub mouseClicked( MouseClickListener l ) {
        Sub ins = instance();
        ins.addMouseListener( l );
        return ins;
    }

    default Sub mousePressed( MousePressListener l ) {
        Sub ins = instance();
        ins.addMouseListener( l );
        return ins;
    }

    default Sub mouseReleased( MouseReleaseListener l ) {
        Sub ins = instance();
        ins.addMouseListener( l );
        return ins;
    }

    default Sub mouseEntered( MouseEnterListener l ) {
        Sub ins = instance();
        ins.addMouseListener( l );
        return ins;
    }

    default Sub mouseExited( MouseExitListener l ) {
        Sub ins = instance();
        ins.addMouseListener( l );
        return ins;
    }

    default Sub mouseDragged( MouseDragListener l ) {
        Sub ins = instance();
        ins.addMouseMotionListener( l );
        return ins;
    }

    default Sub mouseMoved( MouseMoveListener l ) {
        Sub ins = instance();
        ins.addMouseMotionListener( l );
        return ins;
    }

    /**
     * Same registration as mouseWheelLsn under an event-style name.
     */
    default Sub mouseWheelMoved( MouseWheelListener l ) {
        Sub ins = instance();
        ins.addMouseWheelListener( l );
        return ins;
    }

    // keyboard listener ///.

    default Sub keyLsn( KeyListener l ) {
        Sub ins = instance();
        ins.addKeyListener( l );
        return ins;
    }

    /**
     * The typed key shortcuts all register through addKeyListener, as keyLsn does.
     */
    default Sub keyTyped( KeyTypeListener l ) {
        Sub ins = instance();
        ins.addKeyListener( l );
        return ins;
    }

    default Sub keyPressed( KeyPressListener l ) {
        Sub ins = instance();
        ins.addKeyListener( l );
        return ins;
    }

    default Sub keyReleased( KeyReleaseListener l ) {
        Sub ins = instance();
        ins.addKeyListener( l );
        return ins;
    }

    // property change listener ///.

    default Sub propChgLsn( PropertyChangeListener l ) {
        Sub ins = instance();
        ins.addPropertyChangeListener( l );
        return ins;
    }

    /**
     * Receives changes of the one named property only.
     */
    default Sub propChgLsn( String name, PropertyChangeListener l ) {
        Sub ins = instance();
        ins.addPropertyChangeListener( name, l );
        return ins;
    }

    // hierarchy listener ///.

    default Sub hierarchyLsn( HierarchyListener l ) {
        Sub ins = instance();
        ins.addHierarchyListener( l );
        return ins;
    }

    default Sub hierarchyBoundsLsn( HierarchyBoundsListener l ) {
        Sub ins = instance();
        ins.addHierarchyBoundsListener( l );
        return ins;
    }

    default Sub parentResized( ParentResizeListener l ) {
        Sub ins = instance();
        // ParentResizeListener, HierarchyMoveListener and HierarchyResizeListener all go on the
        // hierarchy-bounds list, which reports moves and resizes of ancestors.
        ins.addHierarchyBoundsListener( l );
        return ins;
    }

    default Sub hierarchyMoved( HierarchyMoveListener l ) {
        Sub ins = instance();
        ins.addHierarchyBoundsListener( l );
        return ins;
    }

    default Sub hierarchyResized( HierarchyResizeListener l ) {
        Sub ins = instance();
        ins.addHierarchyBoundsListener( l );
        return ins;
    }

    // input method listener ///.

    default Sub inputMethodLsn( InputMethodListener l ) {
        Sub ins = instance();
        ins.addInputMethodListener( l );
        return ins;
    }

    // other listener ///.

    default Sub focusLsn( FocusListener l ) {
        Sub ins = instance();
        ins.addFocusListener( l );
        return ins;
    }

    default Sub compLsn( ComponentListener l ) {
        Sub ins = instance();
        ins.addComponentListener( l );
        return ins;
    }

    // add component to collection ////.

    default Sub addTo( Container c ) {
        Sub ins = instance();
        // AWT Container.add first removes the component from any previous parent, so adding it to
        // a second container moves it.
        c.add( ins );
        return ins;
    }

    default Sub addTo( Container c, Object consts ) {
        Sub ins = instance();
        c.add( ins, consts );
        return ins;
    }

    default Sub addTo( Container c, int index ) {
        Sub ins = instance();
        c.add( ins, index );
        return ins;
    }

    default Sub addTo( Container c, Object consts, int index ) {
        Sub ins = instance();
        c.add( ins, consts, index );
        return ins;
    }

    default Sub addTo( Map map, Object key ) {
        Sub ins = instance();
        // Raw Map: an existing entry under the same key is replaced by this component.
        map.put( key, ins );
        return ins;
    }

    default Sub addTo( Collection col ) {
        Sub ins = instance();
        // Raw Collection; whether a repeated add keeps a duplicate depends on the collection.
        col.add( ins );
        return ins;
    }

    // message diealog ///.

    default void error( Object msg ) {
        // The message helpers below pass the component to Swing as the dialog parent; cfm, cfmOK
        // and cfmYes return Swing's answer unchanged.
        Swing.error( instance(), msg );
    }

    default void warning( Object msg ) {
        Swing.warning( instance(), msg );
    }

    default void info( Object msg ) {
        Swing.info( instance(), msg );
    }

    default int cfm( Object msg ) {
        return Swing.cfm( instance(), msg );
    }

    default boolean cfmOK( Object msg ) {
        return Swing.cfmOK( instance(), msg );
    }

    default boolean cfmYes( Object msg ) {
        return Swing.cfmYes( instance(), msg );
    }
}
