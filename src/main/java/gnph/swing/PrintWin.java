/*
 * A print preview dialog: a toolbar row with close and print buttons and a page range, above a
 * scroll pane showing papers. createPaper yields sheets whose orientation matches the dialog. The
 * print button sends each sheet held by papers within the chosen range to an AWT PrintJob, using a
 * fresh Graphics for every page. The job and page attributes are built once in the constructor and
 * can be changed through the public fields before printing.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.JobAttributes;
import java.awt.PageAttributes;
import java.awt.PrintJob;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class PrintWin extends JDialog implements IContainer<PrintWin> {
	private static final long serialVersionUID = 1;
	
	public static final Font font = new Font("宋体", Font.PLAIN, 14);
	public final GScrollPane scroll;
	public final PrintPapers papers = new PrintPapers();
	public final JobAttributes jobAttrs;
	public final PageAttributes pageAttrs;
	public String jobtitle;
	private boolean isLandscape; // 是否横向
	private GField start_fd, end_fd;
	
	public PrintWin(Frame owner) {
		this(owner, "打印预览 - " + owner.getTitle(), false);
	}
	
	public PrintWin(Frame owner, boolean isLandscape) {
		this(owner, "打印预览 - " + owner.getTitle(), isLandscape);
	}
	
	public PrintWin(Frame owner, String title, boolean isLandscape) {
		super(owner, title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.isLandscape = isLandscape;
		if (isLandscape)
			bounds(1220, 900);
		else
			bounds(900, 1200);
		jobAttrs = new JobAttributes();
		// DialogType.NONE skips the platform print dialog, so the job starts directly with these
		// attributes.
		jobAttrs.setDialog(JobAttributes.DialogType.NONE);
		pageAttrs = new PageAttributes();
		pageAttrs.setOrientationRequested(isLandscape ? PageAttributes.OrientationRequestedType.LANDSCAPE : PageAttributes.OrientationRequestedType.PORTRAIT);
		pageAttrs.setMedia(PageAttributes.MediaType.ISO_A4);
		pageAttrs.setPrinterResolution(100);
		
		Font font16 = new Font("宋体", Font.PLAIN, 16);
		new Contain().hBox().addTo(getContentPane(), BorderLayout.NORTH).adds(
			new GButton("关　闭").margin(2, 8).font(font16).act(e -> dispose()),
			new Contain().fixW(80),
			new GButton("打印").margin(2, 4).font(font16).act(event -> {
				if (papers.getPaperCnt() == 0) return;
				// The fields are 1-based and are converted here, so entering 2 and 3 prints the
				// second and third sheets. A null value keeps the open bound, and if parsing
				// throws, a bound already parsed stays while the other keeps its default.
				int start = 0, end = Integer.MAX_VALUE; // 与页数对应，从 0 开始计数
				try {
					String sss = start_fd.value();
					if (sss != null) start = Integer.parseInt(sss) - 1;
					String eee = end_fd.value();
					if (eee != null) end = Integer.parseInt(eee) - 1;
				} catch (Exception exc) {};
				PrintJob job = Toolkit.getDefaultToolkit().getPrintJob(owner, jobtitle == null ? "" : jobtitle, jobAttrs, pageAttrs);
				if (job == null) return;
				// Sheets outside start..end are skipped; if start is past end nothing is printed,
				// but the job is still ended.
				for (int i = 0, paperCnt = papers.getPaperCnt(); i < paperCnt; ++i) {
					if (i < start || i > end) continue;
					Graphics g = job.getGraphics(); // 每页都需要一个图形对象。
					// A null Graphics stops printing early; job.end below still runs.
					if (g == null) break;
					papers.getPaper(i).printAll(g);
					g.dispose(); // 打印完毕，释放图形对象。
				}
				job.end(); // 打印完毕，结束打印。
			}),
			new Comp().fixW(20),
			new GLabel("只打印第"),
			start_fd = new GField().fixW(60),
			new GLabel("～"),
			end_fd = new GField().fixW(60),
			new GLabel("页"),
			new Comp().max()
		);
		
		scroll = new GScrollPane(papers).incre(19).addTo(getContentPane(), BorderLayout.CENTER);
	}
	
	/** 创建与当前打印窗横向、纵向一致的打印纸。 */
	public PrintPaper createPaper() {
		if (isLandscape)
			return new PrintPaper(PrintPaper.sizeL, PrintPaper.insets);
		return new PrintPaper();
	}

	/**
	 * Opacity requests are ignored for the dialog; the call only returns this for chaining.
	 */
	@Override public PrintWin opaque(boolean isOpaque) { return this; }
	
	@Override public PrintWin instance() { return this; }
	/** 尺寸信息 */
	public final AppendField multiSize = new AppendField();
	@Override public AppendField fd() { return multiSize; }
	@Override public Dimension superMinSize() { return super.getMinimumSize(); }
	@Override public Dimension superPrefSize() { return super.getPreferredSize(); }
	@Override public Dimension superMaxSize() { return super.getMaximumSize(); }
	/** @overload {@inheritDoc} */
	@Override public Dimension getMinimumSize() { return getMinSize(); }
	/** @overload {@inheritDoc} */
	@Override public Dimension getPreferredSize() { return getPrefSize(); }
	/** @overload {@inheritDoc} */
	@Override public Dimension getMaximumSize() { return getMaxSize(); }
}
