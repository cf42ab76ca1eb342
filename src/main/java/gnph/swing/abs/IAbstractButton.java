/*
 * Default fluent setters for Swing buttons. Each method gets the concrete button from instance()
 * and applies one AbstractButton or ButtonGroup call. It then returns that same button so calls
 * can be chained.
 */
package gnph.swing.abs;

import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface IAbstractButton<Sub extends AbstractButton> extends IJComponent<Sub> {
	default Sub act(ActionListener val) {
		Sub ins = instance();
		ins.addActionListener(val);
		return ins;
	}

	default Sub change(ItemListener l) {
		Sub ins = instance();
		ins.addItemListener(l);
		return ins;
	}

	default Sub alignC() {
		Sub ins = instance();
		ins.setHorizontalAlignment(AbstractButton.CENTER);
		return ins;
	}

	default Sub alignR() {
		Sub ins = instance();
		ins.setHorizontalAlignment(AbstractButton.RIGHT);
		return ins;
	}

	default Sub alignL() {
		Sub ins = instance();
		ins.setHorizontalAlignment(AbstractButton.LEFT);
		return ins;
	}

	default Sub text(String text) {
		Sub ins = instance();
		ins.setText(text);
		return ins;
	}

	default Sub icon(Icon defaultIcon) {
		Sub ins = instance();
		ins.setIcon(defaultIcon);
		return ins;
	}

	default Sub icon(String file) {
		Sub ins = instance();
		ins.setIcon(new ImageIcon(file));
		return ins;
	}

	default Sub hTextPos(int textPosition) {
		Sub ins = instance();
		ins.setHorizontalTextPosition(textPosition);
		return ins;
	}

	default Sub hTextCenter() {
		Sub ins = instance();
		ins.setHorizontalTextPosition(AbstractButton.CENTER);
		return ins;
	}

	default Sub hTextRight() {
		Sub ins = instance();
		ins.setHorizontalTextPosition(AbstractButton.RIGHT);
		return ins;
	}

	default Sub vTextPos(int textPosition) {
		Sub ins = instance();
		ins.setVerticalTextPosition(textPosition);
		return ins;
	}

	/**
	 * Uses the same value on opposite sides: margin(2, 5) gives Insets(2, 5, 2, 5), that is top 2,
	 * left 5, bottom 2 and right 5.
	 */
	default Sub margin(int topbottom, int leftright) {
		Sub ins = instance();
		ins.setMargin(new Insets(topbottom, leftright, topbottom, leftright));
		return ins;
	}

	default Sub margin(Insets m) {
		Sub ins = instance();
		ins.setMargin(m);
		return ins;
	}

	/**
	 * Sets zero insets on every side.
	 */
	default Sub margin() {
		Sub ins = instance();
		ins.setMargin(new Insets(0, 0, 0, 0));
		return ins;
	}

	default Sub selected(boolean b) {
		Sub ins = instance();
		ins.setSelected(b);
		return ins;
	}

	/**
	 * The ButtonGroup lets at most one of its buttons be selected at a time, so this button joins
	 * that exclusive set.
	 */
	default Sub addTo(ButtonGroup buttonGroup) {
		Sub ins = instance();
		buttonGroup.add(ins);
		return ins;
	}
}
