/*
 * Adds layout, child and container-listener shortcuts for any AWT Container on top of the
 * IComponent API, each returning instance() for chaining. Layout helpers install a layout, with
 * hBox and vBox targeting the content pane of top-level Swing windows. adds and the BorderLayout
 * helpers put children in, getComp looks them up, and the BorderLayout helpers expect a
 * BorderLayout to be installed first, e.g. by borderLayout().
 */
package gnph.swing.abs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ContainerListener;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JWindow;

public interface IContainer< Sub extends Container > extends IComponent< Sub > {

    // layout management ////.

    default Sub layout( LayoutManager layout ) {
        Sub ins = instance();
        ins.setLayout( layout );
        return ins;
    }

    /**
     * A BoxLayout has to be built for the container that uses it. JFrame, JDialog and JWindow
     * forward setLayout to their content pane, so for them the layout is built for and set on that
     * pane; any other container gets it directly.
     */
    default Sub hBox() {
        Sub ins = instance();
        Container pane = null;
        if( ins instanceof JDialog ) {
            pane = ( ( JDialog ) ins ).getContentPane();
        } else if( ins instanceof JFrame ) {
            pane = ( ( JFrame ) ins ).getContentPane();
        } else if( ins instanceof JWindow ) {
            pane = ( ( JWindow ) ins ).getContentPane();
        }
        if( pane == null ) {
            ins.setLayout( new BoxLayout( ins, BoxLayout.X_AXIS ) );
        } else {
            pane.setLayout( new BoxLayout( pane, BoxLayout.X_AXIS ) );
        }
        return ins;
    }

    /**
     * Same as hBox along the Y axis.
     */
    default Sub vBox() {
        Sub ins = instance();
        Container pane = null;
        if( ins instanceof JDialog ) {
            pane = ( ( JDialog ) ins ).getContentPane();
        } else if( ins instanceof JFrame ) {
            pane = ( ( JFrame ) ins ).getContentPane();
        } else if( ins instanceof JWindow ) {
            pane = ( ( JWindow ) ins ).getContentPane();
        }
        if( pane == null ) {
            ins.setLayout( new BoxLayout( ins, BoxLayout.Y_AXIS ) );
        } else {
            pane.setLayout( new BoxLayout( pane, BoxLayout.Y_AXIS ) );
        }
        return ins;
    }
    default Sub borderLayout() {
        Sub ins = instance();
        ins.setLayout( new BorderLayout() );
        return ins;
    }

    default Sub flowLayout() {
        Sub ins = instance();
        // Left-aligned flow with no gaps between children or at the edges.
        ins.setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
        return ins;
    }

    default Sub flowLayout( int hgap, int vgap ) {
        Sub ins = instance();
        ins.setLayout( new FlowLayout( FlowLayout.LEFT, hgap, vgap ) );
        return ins;
    }

    // listening ////.

    default Sub listener( ContainerListener l ) {
        Sub ins = instance();
        ins.addContainerListener( l );
        return ins;
    }

    // compoents ////.

    default java.awt.Component getComp( int... ns ) {
        // Walks down by index: getComp(0, 2) returns child 2 of child 0. With no indices it
        // returns the component itself; each step but the last must reach a Container or the cast
        // fails, and an index out of range throws.
        java.awt.Component comp = instance();
        for( int index : ns ) {
            comp = ( ( Container ) comp ).getComponent( index );
        }
        return comp;
    }

    default Sub adds( java.awt.Component... comps ) {
        Sub ins = instance();
        // Children are appended in argument order.
        for( java.awt.Component comp : comps ) {
            ins.add( comp );
        }
        return ins;
    }
    
    // border layout ////.
    
    default Sub north( java.awt.Component comp ) {
        Sub ins= instance();
        // Adds under the BorderLayout NORTH constraint; a later add to the same region replaces
        // the earlier child in the layout.
        ins.add( comp, BorderLayout.NORTH );
        return ins;
    }
    
    default Sub center( java.awt.Component comp ) {
        Sub ins= instance();
        ins.add( comp, BorderLayout.CENTER );
        return ins;
    }
    
    default Sub south( java.awt.Component comp ) {
        Sub ins= instance();
        ins.add( comp, BorderLayout.SOUTH );
        return ins;
    }
    
    default Sub west( java.awt.Component comp ) {
        Sub ins= instance();
        ins.add( comp, BorderLayout.WEST );
        return ins;
    }
    
    default Sub east( java.awt.Component comp ) {
        Sub ins= instance();
        ins.add( comp, BorderLayout.EAST );
        return ins;
    }
}
