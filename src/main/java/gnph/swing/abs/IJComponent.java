/*
 * Extends the container API to Swing JComponents, supplying opaque(boolean) through setOpaque and
 * adding BoxLayout alignment presets, border shortcuts, vetoable-change and ancestor listeners, a
 * transfer handler and tool tips, each returning instance() for chaining.
 */
package gnph.swing.abs;

import gnph.swing.Borders;

import java.awt.Color;
import java.beans.VetoableChangeListener;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.AncestorListener;

public interface IJComponent< Sub extends JComponent > extends IContainer< Sub > {

    // opacities ////.

    @Override
    default Sub opaque( boolean isOpaque ) {
        Sub ins = instance();
        ins.setOpaque( isOpaque );
        return ins;
    }

    // alignments for BoxLayout ////.
    
    default Sub alignBox( float align ) {
        // Sets both axes to one value from 0 (left or top) to 1 (right or bottom); BoxLayout reads
        // the X alignment in vertical boxes and the Y alignment in horizontal ones.
        Sub ins= instance();
        ins.setAlignmentX( align );
        ins.setAlignmentY( align );
        return ins;
    }
        
    /**
     * 0 on both axes: left and top.
     */
    default Sub alignBoxLT() {
        Sub ins= instance();
        ins.setAlignmentX( JComponent.LEFT_ALIGNMENT );
        ins.setAlignmentY( JComponent.TOP_ALIGNMENT );
        return ins;
    }
    
    default Sub alignBoxC() {
        Sub ins= instance();
        ins.setAlignmentX( JComponent.CENTER_ALIGNMENT );
        ins.setAlignmentY( JComponent.CENTER_ALIGNMENT );
        return ins;
    }

    /**
     * 1 on both axes: right and bottom.
     */
    default Sub alignBoxRB() {
        Sub ins= instance();
        ins.setAlignmentX( JComponent.RIGHT_ALIGNMENT );
        ins.setAlignmentY( JComponent.BOTTOM_ALIGNMENT );
        return ins;
    }
    
    // border ////.

    default Sub border( Border border ) {
        Sub ins = instance();
        ins.setBorder( border );
        return ins;
    }

    default Sub borderEmpty() {
        Sub ins = instance();
        // Uses the shared instances in Borders, so one border object may serve many components.
        ins.setBorder( Borders.empty );
        return ins;
    }

    default Sub borderRaised() {
        Sub ins = instance();
        ins.setBorder( Borders.Raised );
        return ins;
    }

    default Sub borderLowered() {
        Sub ins = instance();
        ins.setBorder( Borders.Lowered );
        return ins;
    }

    default Sub border( Color color ) {
        Sub ins = instance();
        // With only a colour, LineBorder draws one pixel wide with square corners.
        ins.setBorder( new LineBorder( color ) );
        return ins;
    }

    default Sub border( Color color, int thickness ) {
        Sub ins = instance();
        ins.setBorder( new LineBorder( color, thickness ) );
        return ins;
    }

    default Sub border( Color color, int thickness, boolean roundedCorners ) {
        Sub ins = instance();
        ins.setBorder( new LineBorder( color, thickness, roundedCorners ) );
        return ins;
    }

    // listeners ////.

    default Sub vetoableChange( VetoableChangeListener listener ) {
        Sub ins = instance();
        ins.addVetoableChangeListener( listener );
        return ins;
    }

    /**
     * Overloads listener(ContainerListener) from IContainer; an argument implementing both
     * listener types needs a cast to pick one.
     */
    default Sub listener( AncestorListener listener ) {
        Sub ins = instance();
        ins.addAncestorListener( listener );
        return ins;
    }

    // etc. ////.

    default Sub handler( TransferHandler handler ) {
        Sub ins = instance();
        ins.setTransferHandler( handler );
        return ins;
    }

    /**
     * Passing null removes the tool tip.
     */
    default Sub toolTip( String text ) {
        Sub ins = instance();
        ins.setToolTipText( text );
        return ins;
    }
}
