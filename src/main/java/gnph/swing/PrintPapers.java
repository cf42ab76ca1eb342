/*
 * A vertical Contain of pages in which the gaps are child components too, so counting and indexing
 * must skip anything that is not a page. With three pages there are five children, and page 1 is
 * child 2.
 */
package gnph.swing;

import java.awt.Color;
import java.awt.Component;

/**
 * The page column of PrintWin: PrintPaper pages one under another, centred, with gaps between.
 */
public class PrintPapers extends Contain {
	private static final long serialVersionUID = 1L;

	public PrintPapers() {
		vBox().alignC().gap(20).opaque(Color.gray);
	}

	/** Counts the pages only, not the gaps. */
	public int getPaperCnt() {
		int cnt = 0;
		for (Component comp : getComponents()) {
			if (comp instanceof PrintPaper) {
				cnt++;
			}
		}
		return cnt;
	}

	/** The page at index i, counting pages only; null past the last. */
	public PrintPaper getPaper(int i) {
		for (Component comp : getComponents()) {
			// i is decremented only when the child is a page, because && skips i-- for gaps.
			if (comp instanceof PrintPaper && i-- == 0) {
				return (PrintPaper) comp;
			}
		}
		return null;
	}
}
