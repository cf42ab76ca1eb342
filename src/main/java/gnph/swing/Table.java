/*
 * Displays a list of row objects held in the public rows vector, through a GTableModel built over
 * this table. Every row mutator changes rows first and then fires the matching model event so the
 * view and any sorter refresh. Column view and model indices are treated as identical, while row
 * indices are converted through the sorter. Editing skips JTable's editor lookup: editCellAt
 * places editFd, editSelFd, the read-only copyFd or a component cell value onto the table, and
 * stopEditing compares against editOld before writing back or deferring to editLsner. Most setters
 * return this for chaining.
 */
package gnph.swing;

import gnph.swing.abs.AppendField;
import gnph.swing.abs.IJComponent;
import gnph.swing.event.CellRenderHdl;
import gnph.swing.event.EditLsner;
import gnph.swing.event.TableClickLsner;
import gnph.swing.event.TableHeaderClickLsner;
import gnph.swing.event.TableSelectLsner;
import gnph.swing.table.Column;
import gnph.swing.table.GRowSorter;
import gnph.swing.table.GTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.EventObject;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RowSorter;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class Table<E> extends JTable implements IJComponent<Table<E>> {
	private static final long serialVersionUID = 1L;

	/**
	 * Backing store of every row in model order; code that changes it directly must call one of
	 * the fire methods afterwards or the model and sorter stay stale.
	 */
	public final Vector<E> rows = new Vector<>();

	public Table( Column... cols ) { addCols( cols ); }

	@Override
	protected TableModel createDefaultDataModel() {
		// JTable's constructor calls this before this class's field initializers run, so fields
		// such as rows are still null while it executes.
		return new GTableModel<>( this );
	}

	@Override
	public GTableModel<E> getModel() { return (GTableModel<E>) dataModel; }

	/**
	 * With this identity mapping the model receives view column positions, so after moveColumn the
	 * model sees the moved order, and getCol(i) on the column model is the Column at that same
	 * index.
	 */
	@Override
	public int convertColumnIndexToModel( int viewIdx ) { return viewIdx; }

	@Override
	public int convertColumnIndexToView( int modelIdx ) { return modelIdx; }

	/**
	 * A null collection only clears; a full dataChanged event is fired in either case.
	 */
	public Table<E> setRows( Collection<E> rows ) {
		this.rows.removeAllElements();
		if( rows != null ) { this.rows.addAll( rows ); }
		getModel().fireTableDataChanged();
		return this;
	}

	/**
	 * Calling with no arguments clears the table.
	 */
	public Table<E> setRows( E... rows ) {
		this.rows.removeAllElements();
		for( E row : rows ) { this.rows.addElement( row ); }
		getModel().fireTableDataChanged();
		return this;
	}

	/**
	 * idx is a model index; Vector.setElementAt throws when it is out of range.
	 */
	public Table<E> setRow( E row, int idx ) {
		rows.setElementAt( row, idx );
		getModel().fireTableRowsUpdated( idx, idx );
		return this;
	}

	/**
	 * The inserted range starts at the old size, e.g. 5 existing rows plus 3 new ones fires rows
	 * 5..7.
	 */
	public Table<E> addRows( Collection<E> rows ) {
		if( rows == null || rows.size() == 0 ) { return this; }
		int idx = this.rows.size();
		this.rows.addAll( rows );
		getModel().fireTableRowsInserted( idx, idx + rows.size() - 1 );
		return this;
	}

	/**
	 * idx is a model index; Vector.addAll throws when it is negative or beyond the current size.
	 */
	public Table<E> addRows( int idx, Collection<E> rows ) {
		if( rows == null || rows.size() == 0 ) { return this; }
		this.rows.addAll( idx, rows );
		getModel().fireTableRowsInserted( idx, idx + rows.size() - 1 );
		return this;
	}

	public Table<E> addRows( E... rows ) {
		if( rows.length == 0 ) { return this; }
		int idx = this.rows.size();
		for( E row : rows ) { this.rows.addElement( row ); }
		getModel().fireTableRowsInserted( idx, idx + rows.length - 1 );
		return this;
	}

	/**
	 * fireRowInserted() fires for the last index, which is the row just appended.
	 */
	public Table<E> addRow( E row ) {
		rows.addElement( row );
		fireRowInserted();
		return this;
	}

	public Table<E> addRow( E row, int idx ) {
		rows.insertElementAt( row, idx );
		getModel().fireTableRowsInserted( idx, idx );
		return this;
	}

	/**
	 * Out-of-range indices are ignored, so removeRowFirst and removeRowLast (index -1) do nothing
	 * on an empty table.
	 */
	public Table<E> removeRow( int idx ) {
		if( idx < 0 || idx >= rows.size() ) { return this; }
		rows.removeElementAt( idx );
		getModel().fireTableRowsDeleted( idx, idx );
		return this;
	}

	public Table<E> removeRowFirst() { return removeRow( 0 ); }

	public Table<E> removeRowLast() { return removeRow( rows.size() - 1 ); }

	/**
	 * Matches by identity (==), not equals, and removes only the first occurrence.
	 */
	public Table<E> removeRow( E row ) {
		for( var rr = 0; rr < rows.size(); rr++ ) {
			if( rows.get( rr ) == row ) { return removeRow( rr ); }
		}
		return this;
	}

	public Table<E> removeRows() {
		if( rows.size() <= 0 ) { return this; }
		rows.removeAllElements();
		getModel().fireTableDataChanged();
		return this;
	}

	public int findRowIdx( E row ) {
		for( var rr = 0; rr < rows.size(); rr++ ) {
			if( rows.get( rr ) == row ) { return rr; }
		}
		return -1;
	}

	@SuppressWarnings( "unchecked" )
	public int findRowIdx( String field, Object val ) {
		Map map;
		if( val == null ) {
			for( var rr = 0; rr < rows.size(); rr++ ) {
				if( ( map = (Map) rows.get( rr ) ) == null || isEmpty( map.get( field ) ) ) { return rr; }
			}
			return -1;
		}
		for( var rr = 0; rr < rows.size(); rr++ ) {
			if( ( map = (Map) rows.get( rr ) ) != null && val.equals( map.get( field ) ) ) { return rr; }
		}
		return -1;
	}

	@SuppressWarnings( "unchecked" )
	public Table<E> addRowToNull( E row, String field ) {
		Map map;
		for( var rr = 0; rr < rows.size(); rr++ ) {
			if( ( map = (Map) rows.get( rr ) ) == null || isEmpty( map.get( field ) ) ) {
				setRow( row, rr );
				if( editType == 2 ) {
					if( rr == rows.size() - 1 ) { addRow( null ); }
				}
				return this;
			}
		}
		addRow( row );
		if( editType == 2 ) { addRow( null ); }
		return this;
	}

	@SuppressWarnings( "rawtypes" )
	private boolean isEmpty( Object obj ) {
		if( obj == null ) { return true; }
		if( obj instanceof String ) { return ((String) obj).isEmpty(); }
		if( obj instanceof Map ) { return ((Map) obj).isEmpty(); }
		return false;
	}

	/**
	 * idx is a view index, checked against the model size and then converted through the sorter;
	 * negative or too large gives null.
	 */
	public E getRow( int idx ) {
		return ( idx < 0 || idx >= rows.size() ) ? null : rows.elementAt( convertRowIndexToModel( idx ) );
	}

	/**
	 * rowAtPoint gives -1 outside every row, which yields null here.
	 */
	public E getRow( Point point ) {
		int idx = rowAtPoint( point );
		return ( idx < 0 || idx >= rows.size() ) ? null : rows.elementAt( convertRowIndexToModel( idx ) );
	}

	@SuppressWarnings( "unchecked" )
	public Object getValue( int row, String field ) {
		if( row < 0 || row >= rows.size() ) { return null; }
		var eee = rows.elementAt( convertRowIndexToModel( row ) );
		if( !( eee instanceof Map ) ) { return null; }
		return ( (Map<String, Object>) eee ).get( field );
	}

	/**
	 * An empty string collapses to null, so callers need only a null check.
	 */
	public String getStr( int row, String field ) {
		var value = getValue( row, field );
		if( value == null ) { return null; }
		var str = value.toString();
		return ( str == null || str.length() == 0 ) ? null : str;
	}

	public int getRowCnt() { return rows.size(); }

	/**
	 * -1 when the table is empty.
	 */
	public int lastRowIdx() { return rows.size() - 1; }

	public Table<E> fireDataChanged() {
		getModel().fireTableDataChanged();
		return this;
	}

	/**
	 * Reusable Runnable that calls fireDataChanged when run.
	 */
	public final Runnable fireDataChangedRunnable = () -> fireDataChanged();

	/**
	 * row and col go straight to the model without index conversion.
	 */
	public Table<E> fireCellUpdated( int row, int col ) {
		getModel().fireTableCellUpdated( row, col );
		return this;
	}

	public Table<E> fireRowUpdated( int row ) {
		getModel().fireTableRowsUpdated( row, row );
		return this;
	}

	/**
	 * Identity lookup; no event is fired when the row is absent.
	 */
	public Table<E> fireRowUpdated( E row ) {
		for( var rr = 0; rr < rows.size(); rr++ ) {
			if( rows.get( rr ) == row ) {
				getModel().fireTableRowsUpdated( rr, rr );
				return this;
			}
		}
		return this;
	}

	public Table<E> fireRowInserted( int row ) {
		getModel().fireTableRowsInserted( row, row );
		return this;
	}

	/**
	 * Assumes the inserted row is the last element of rows.
	 */
	public Table<E> fireRowInserted() { return fireRowInserted( rows.size() - 1 ); }

	public Table<E> fireRowDeleted( int row ) {
		getModel().fireTableRowsDeleted( row, row );
		return this;
	}

	public Table<E> addCol( Column col ) {
		columnModel.addColumn( col );
		return this;
	}

	public Table<E> addCols( Column... cols ) {
		for( var col : cols ) { columnModel.addColumn( col ); }
		return this;
	}

	/**
	 * Places col before the column whose identifier is field; TableColumnModel.getColumnIndex
	 * throws IllegalArgumentException for an unknown identifier.
	 */
	public Table<E> addColBfr( Column col, String field ) {
		return addCol( col, columnModel.getColumnIndex( field ) );
	}

	public Table<E> addColAft( Column col, String field ) {
		return addCol( col, columnModel.getColumnIndex( field ) + 1 );
	}

	/**
	 * Appends, then moves the new last column to at, e.g. with 4 columns and at 1 it is added at
	 * index 4 and moved to 1; at greater than or equal to the count leaves it at the end.
	 */
	public Table<E> addCol( Column col, int at ) {
		var cnt = getColumnCount();
		addCol( col );
		if( at < cnt ) { getColumnModel().moveColumn( cnt, at ); }
		return this;
	}

	public Table<E> removeCol( String id ) { return removeCol( columnModel.getColumnIndex( id ) ); }

	public Table<E> removeCol( int i ) { return removeCol( getCol( i ) ); }

	/**
	 * Only the column model changes; the row objects are not touched.
	 */
	public Table<E> removeCol( Column col ) {
		removeColumn( col );
		return this;
	}

	/**
	 * The cast requires every column in the column model to be a Column.
	 */
	public Column getCol( int col ) { return (Column) columnModel.getColumn( col ); }

	public Column getCol( Point point ) { return getCol( columnAtPoint( point ) ); }

	public String getField( int col ) { return getCol( col ).getField(); }

	public String getField( Point point ) { return getCol( point ).getField(); }

	public int getFieldIdx( String field ) { return columnModel.getColumnIndex( field ); }

	/**
	 * Lookup by identifier returning the Column subtype; an unknown identifier throws as in
	 * addColBfr.
	 */
	@Override
	public Column getColumn( Object field ) { return getCol( columnModel.getColumnIndex( field ) ); }

	/**
	 * editFd follows the body font so in-cell editing matches the cells; copyFd is set only by
	 * font.
	 */
	public Table<E> fontBody( Font font ) {
		setFont( font );
		editFd.setFont( font );
		return this;
	}

	public Table<E> fontBody( String name, int size ) { return fontBody( new Font( name, Font.PLAIN, size ) ); }

	public Table<E> fontHeader( Font font ) {
		tableHeader.setFont( font );
		return this;
	}

	public Table<E> fontHeader( String name, int size ) { return fontHeader( new Font( name, Font.PLAIN, size ) ); }

	@Override
	public Table<E> font( Font font ) {
		setFont( font );
		tableHeader.setFont( font );
		editFd.setFont( font );
		copyFd.setFont( font );
		return this;
	}

	@Override
	public Table<E> font( String name, int size ) { return font( new Font( name, Font.PLAIN, size ) ); }

	public Table<E> rowHeight( int value ) {
		setRowHeight( value );
		return this;
	}

	/**
	 * Row height is font size plus value, e.g. a 14-point font with value 6 gives 20; nothing
	 * changes when no font is set.
	 */
	public Table<E> rowHeightAdd( int value ) {
		var font = getFont();
		if( font == null ) { return this; }
		setRowHeight( font.getSize() + value );
		return this;
	}

	public Table<E> rowMargin( int value ) {
		setRowMargin( value );
		return this;
	}

	public Table<E> fillsViewportHeight() {
		setFillsViewportHeight( true );
		return this;
	}

	public Table<E> selectable( boolean selectable ) {
		setCellSelectionEnabled( selectable );
		return this;
	}

	public Table<E> autoResize( int mode ) {
		setAutoResizeMode( mode );
		return this;
	}

	public Table<E> autoResizeOff() {
		setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		return this;
	}

	/**
	 * The margin is zeroed too, so no gap is left where grid lines were.
	 */
	public Table<E> noRowLines() {
		setShowHorizontalLines( false );
		setRowMargin( 0 );
		return this;
	}

	public Table<E> noColLines() {
		setShowVerticalLines( false );
		getColumnModel().setColumnMargin( 0 );
		return this;
	}

	public Table<E> noLines() {
		setShowHorizontalLines( false );
		setShowVerticalLines( false );
		setRowMargin( 0 );
		getColumnModel().setColumnMargin( 0 );
		return this;
	}

	public Table<E> styleForPrint() {
		setCellSelectionEnabled( false );
		setFocusable( false );
		return this;
	}

	/**
	 * Lead index is a view index, -1 when nothing is selected.
	 */
	public int getSelectedIdx() { return selectionModel.getLeadSelectionIndex(); }

	/**
	 * The lead view index is converted to a model index before reading rows.
	 */
	public E getSelected() {
		var idx = selectionModel.getLeadSelectionIndex();
		return ( idx < 0 ) ? null : rows.elementAt( convertRowIndexToModel( idx ) );
	}

	/**
	 * Needs both a row and a column lead; reads through getValueAt with view indices.
	 */
	public Object getSelectedObj() {
		var idx = selectionModel.getLeadSelectionIndex();
		var colidx = columnModel.getSelectionModel().getLeadSelectionIndex();
		return ( idx < 0 || colidx < 0 ) ? null : getValueAt( idx, colidx );
	}

	/**
	 * Gives "" rather than null; its result is what Ctrl+C copies.
	 */
	public String getSelectedStr() {
		var obj = getSelectedObj();
		return ( obj == null ) ? "" : obj.toString();
	}

	public int getSelectedColIdx() { return columnModel.getSelectionModel().getLeadSelectionIndex(); }

	/**
	 * With no column selected the lead index passed to getCol is -1.
	 */
	public Column getSelectedCol() { return getCol( columnModel.getSelectionModel().getLeadSelectionIndex() ); }

	public String getSelectedField() {
		return getCol( columnModel.getSelectionModel().getLeadSelectionIndex() ).getField();
	}

	/**
	 * Bounds are checked against the model row count; out-of-range indices leave the selection
	 * unchanged.
	 */
	public Table<E> select( int rowi ) {
		if( ( rowi > -1 ) && ( rowi < rows.size() ) ) { selectionModel.setSelectionInterval( rowi, rowi ); }
		return this;
	}

	public Table<E> selectFirst() { return select( 0 ); }

	public Table<E> selectLast() { return select( rows.size() - 1 ); }

	public Table<E> select( E row ) {
		for( var rr = 0; rr < rows.size(); rr++ ) {
			if( rows.get( rr ) == row ) { return select( rr ); }
		}
		return this;
	}

	/**
	 * Only upper bounds are checked, and each axis is set on its own, so a too-large row still
	 * lets the column selection change.
	 */
	public Table<E> select( int row, int col ) {
		if( row < rows.size() ) {
			selectionModel.setSelectionInterval( row, row );
		}
		if( col < columnModel.getColumnCount() ) {
			columnModel.getSelectionModel().setSelectionInterval( col, col );
		}
		return this;
	}

	public Table<E> selectCol( int col ) {
		if( col < columnModel.getColumnCount() ) {
			columnModel.getSelectionModel().setSelectionInterval( col, col );
		}
		return this;
	}

	public Table<E> scrollTo( int rowi, int coli ) {
		scrollRectToVisible( getCellRect( rowi, coli, true ) );
		return this;
	}

	public Table<E> scrollTo( int rowi ) {
		scrollRectToVisible( getCellRect( rowi, 0, true ) );
		return this;
	}

	public Table<E> addSelected( ListSelectionListener l ) {
		selectionModel.addListSelectionListener( l );
		return this;
	}

	/**
	 * Adjusting events are skipped so the listener runs once per settled change; rowIdx can be -1,
	 * in which case the row passed is null.
	 */
	public Table<E> selectLsner( TableSelectLsner<E> selectLsner ) {
		selectionModel.addListSelectionListener( e -> {
			if( e.getValueIsAdjusting() ) { return; }
			var rowIdx = selectionModel.getLeadSelectionIndex();
			selectLsner.valueChanged( e, this, rowIdx, getRow( rowIdx ) );
		} );
		return this;
	}

	public E clicked_row, righted_row;

	public Table<E> tableClicked( TableClickLsner<E> clickLsner ) {
		addMouseListener( clickLsner );
		return this;
	}

	public Table<E> tableHeaderClicked( TableHeaderClickLsner<E> clickLsner ) {
		getTableHeader().addMouseListener( clickLsner );
		return this;
	}

	/**
	 * In editCellAt, 0 refuses normal editing and also turns off Enter navigation in
	 * processKeyBinding; editUpd sets 1; editAdd sets 2, which also appends a null row whenever
	 * the last row is edited or filled by addRowToNull.
	 */
	public byte editType;

	public Table<E> editType( byte editType ) {
		this.editType = editType;
		return this;
	}

	public Table<E> editUpd() {
		editType = 1;
		return this;
	}

	public Table<E> editAdd() {
		editType = 2;
		return this;
	}

	public Color editBack;

	public Table<E> editBack( Color editBack ) {
		this.editBack = editBack;
		return this;
	}

	public Color stripe0;
	public Color stripe1;

	public Table<E> stripe( Color stripe0, Color stripe1 ) {
		this.stripe0 = stripe0;
		this.stripe1 = stripe1;
		return this;
	}

	public CellRenderHdl renderHdl;

	public Table<E> renderHdl( CellRenderHdl renderHdl ) {
		this.renderHdl = renderHdl;
		return this;
	}

	public EditLsner<E> editLsner;

	public Table<E> editLsner( EditLsner<E> editLsner ) {
		this.editLsner = editLsner;
		return this;
	}

	/**
	 * After a sorter is installed view and model row indices can differ, which is why the row
	 * getters convert.
	 */
	public Table<E> sorter() {
		super.setRowSorter( new GRowSorter( getModel() ) );
		return this;
	}

	public Table<E> sorter( RowSorter<? extends TableModel> sorter ) {
		super.setRowSorter( sorter );
		return this;
	}

	/**
	 * Walks the view rows in display order and maps each to its model row, so list receives rows
	 * as shown after sorting.
	 */
	public <L extends Collection<E>> L getSortedRows( L list ) {
		var cnt = getRowCount();
		for( var i = 0; i < cnt; i++ ) { list.add( rows.elementAt( convertRowIndexToModel( i ) ) ); }
		return list;
	}

	public Vector<E> getSortedRows() { return getSortedRows( new Vector<>() ); }

	/**
	 * Preferred width is set to 0; only the height is given a real value.
	 */
	public Table<E> headerHeight( int height ) {
		tableHeader.setPreferredSize( new Dimension( 0, height ) );
		return this;
	}

	public Table<E> foreHeader( Color fore ) {
		tableHeader.setForeground( fore );
		return this;
	}

	public Table<E> backHeader( Color back ) {
		tableHeader.setBackground( back );
		return this;
	}

	/**
	 * AWT allows one parent per component, so adding the header here takes it out of any container
	 * that held it before.
	 */
	public Table<E> addHeaderTo( Container c ) {
		c.add( tableHeader );
		return this;
	}

	public Table<E> addHeaderTo( Container c, Object consts ) {
		c.add( tableHeader, consts );
		return this;
	}

	public Table<E> addHeaderTo( Container c, int index ) {
		c.add( tableHeader, index );
		return this;
	}

	public Table<E> addHeaderTo( Container c, Object consts, int index ) {
		c.add( tableHeader, consts, index );
		return this;
	}

	public Table<E> addHeaderTo( String name, Container c ) {
		c.add( name, tableHeader );
		return this;
	}

	/**
	 * View indices; an empty string becomes null.
	 */
	public String getStrAt( int row, int col ) {
		var value = getValueAt( row, col );
		if( value == null ) { return null; }
		var str = value.toString();
		return ( str == null || str.length() == 0 ) ? null : str;
	}

	/**
	 * Never null: a null value gives "".
	 */
	public String getSTRAt( int row, int col ) {
		var value = getValueAt( row, col );
		if( value == null ) { return ""; }
		return value.toString();
	}

	/**
	 * Action shared by editFd and copyFd, so firing either field's action ends the edit.
	 */
	public final ActionListener actEditStop = eve -> stopEditing();
	/**
	 * Value when editing began: the cell text for editFd, the raw value for editSelFd; stopEditing
	 * skips the write when it is unchanged.
	 */
	protected Object editOld;

	public final GField editFd = new GField().act( actEditStop );
	/**
	 * Read-only field shown by Ctrl+E so cell text can be selected and copied.
	 */
	protected final GField copyFd = new GField().editable( false ).act( actEditStop );
	/**
	 * Set on each normal edit from Column.editFd; null means the plain text field editFd is used.
	 */
	public VTSelBox editSelFd;

	/**
	 * Installed by editCellAt so JTable regards a cell as being edited; listener registration is
	 * ignored, and stop and cancel call this table's methods directly.
	 */
	public final TableCellEditor defEditor = new TableCellEditor() {
		@Override
		public boolean stopCellEditing() { return Table.this.stopEditing(); }

		@Override
		public void cancelCellEditing() { Table.this.removeEditor(); }

		@Override
		public boolean shouldSelectCell( EventObject anEvent ) { return true; }

		@Override
		public void removeCellEditorListener( CellEditorListener l ) {}

		@Override
		public boolean isCellEditable( EventObject anEvent ) { return true; }

		@Override
		public void addCellEditorListener( CellEditorListener l ) {}

		@Override
		public Object getCellEditorValue() { return Table.this.getEditorValue(); }

		@Override
		public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row,
				int column ) {
			return Table.this.getEditFd();
		}
	};

	/**
	 * Returns editSelFd when set, else editFd; copyFd and component cell values are never
	 * returned, which is how stopEditing tells them apart.
	 */
	public Component getEditFd() { return editSelFd == null ? editFd : editSelFd; }

	public Object getEditorValue() { return ( editSelFd == null ) ? editFd.value() : editSelFd.value(); }

	/**
	 * Scans right of col in row for an editable column, then moves to the next row (or row 0 after
	 * the last) and scans from column 0. Only that one further row is tried, e.g. on the last row
	 * it checks row 0, and the selection is unchanged when nothing is found.
	 */
	public Table<E> selectNextEditable( int row, int col ) {
		var colcnt = getColumnCount();
		col++;
		while( col < colcnt ) {
			if( getCol( col ).editable( this, row ) ) {
				select( row, col );
				return this;
			}
			col++;
		}
		if( row == rows.size() - 1 ) { row = 0; }
		else {
			row++;
		}
		col = 0;
		while( col < colcnt ) {
			if( getCol( col ).editable( this, row ) ) {
				select( row, col );
				return this;
			}
			col++;
		}
		return this;
	}

	@Override
	public boolean editCellAt( int row, int col, EventObject e ) {
		if( editorComp != null ) {
			if( !stopEditing() ) { return false; }
		}
		if( row < 0 || row >= getRowCount() || col < 0 || col >= getColumnCount() ) { return false; }
		var column = getCol( col );
		// A type 99 column holds a Component as cell value, and that component itself becomes the
		// editor; a null value refuses editing.
		if( column.type == 99 ) {
			var val = getValueAt( row, col );
			if( val == null ) { return false; }
			editorComp = (Component) val;
		}
		else {
			// The copy sentinel from Ctrl+E shows a read-only copy of the cell text, regardless of
			// editType or column editability.
			if( e == eveObjForCopy ) {
				copyFd.setText( getStrAt( row, col ) );
				editorComp = copyFd;
			}
			else {
				if( editType == 0 || !column.editable( this, row ) ) { return false; }
				// A single click never starts editing, so a double click is needed;
				// editLsner.start can veto any edit.
				if( e instanceof MouseEvent && ( (MouseEvent) e ).getClickCount() < 2 ) { return false; }
				if( editLsner != null ) {
					if( !editLsner.start( this, e, row, col, column ) ) { return false; }
				}
				// Appending a blank row when the last row is edited keeps an empty row ready for
				// the next entry.
				if( editType == 2 ) {
					if( row == rows.size() - 1 ) { addRow( null ); }
				} // 上面addRow导致表格行变多，但是这里行号不用得到新的
				editSelFd = column.editFd( this );
				if( editSelFd == null ) {
					editOld = getStrAt( row, col );
					// When a key starts the edit the field starts empty, so the typed key replaces
					// the old content instead of appending to it.
					editFd.setText( ( e instanceof KeyEvent ) ? null : (String) editOld );
					editorComp = editFd;
				}
				else {
					editOld = getValueAt( row, col );
					editSelFd.setValue( editOld );
					editorComp = editSelFd;
				}
			}
		}

		// Points focus traversal from the editor back to the table unless a next component is
		// already set.
		if( editorComp instanceof JComponent ) {
			var jComp = (JComponent) editorComp;
			if( jComp.getNextFocusableComponent() == null ) { jComp.setNextFocusableComponent( this ); }
		}
		// The editor is sized to the cell without spacing and added as a child of the table;
		// setting the cell editor and editing indices makes JTable treat the cell as being edited.
		editorComp.setBounds( getCellRect( row, col, false ) );
		add( editorComp );
		editorComp.validate();
		editorComp.repaint();
		setCellEditor( defEditor );
		editingRow = row;
		editingColumn = col;
		return true;
	}

	/**
	 * Returns true once no editor is showing. Copy fields and component editors are just removed.
	 * An unchanged value is dropped without writing; otherwise setValueAt writes it at the editing
	 * view indices, or editLsner.stop decides, and a false result keeps the editor open so
	 * editCellAt refuses to move on.
	 */
	public boolean stopEditing() {
		if( editorComp == null ) { return true; }
		if( editorComp != getEditFd() ) {
			removeEditor();
			return editorComp == null;
		}
		var value = getEditorValue();
		if( equal( value, editOld ) ) { removeEditor(); }
		else if( editLsner == null ) {
			setValueAt( value, editingRow, editingColumn );
			removeEditor();
		}
		else {
			if( editLsner.stop( this, value, editingRow, editingColumn ) ) { removeEditor(); }
		}
		return editorComp == null;
	}

	/**
	 * Null-safe equality: two nulls are equal, one null is not.
	 */
	public static boolean equal( Object obj1, Object obj2 ) {
		if( obj1 == null ) {
			return ( obj2 == null );
		}
		return obj1.equals( obj2 );
	}

	/**
	 * JTable's editor-listener callback is routed to the same stop logic.
	 */
	@Override
	public void editingStopped( ChangeEvent eve ) { stopEditing(); }

	/**
	 * Sentinel event compared by identity in editCellAt to select copy mode.
	 */
	protected static final EventObject eveObjForCopy = new EventObject( Table.class );

	@Override
	protected boolean processKeyBinding( KeyStroke ks, KeyEvent e, int condition, boolean pressed ) {
		if( pressed && ( condition == WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ) ) {
			if( e.isControlDown() ) {
				// Ctrl+C and Ctrl+X both copy the lead cell's text; nothing is removed, and
				// returning true consumes the key.
				if( ( e.getKeyCode() == KeyEvent.VK_C ) || ( e.getKeyCode() == KeyEvent.VK_X ) ) {
					Toolkit.getDefaultToolkit().getSystemClipboard()
							.setContents( new StringSelection( getSelectedStr() ), null );
					return true;
				}
				// Ctrl+E opens the read-only copy field and moves focus into it.
				if( e.getKeyCode() == KeyEvent.VK_E ) {
					if( editCellAt( getSelectedIdx(), getSelectedColIdx(), eveObjForCopy ) ) {
						editorComp.requestFocus();
						return true;
					}
				}
			}
			// Enter with editing enabled and no open editor moves to the next editable cell
			// instead of JTable's move to the next row.
			if( e.getKeyCode() == KeyEvent.VK_ENTER ) {
				if( editType != 0 ) {
					if( editorComp == null ) { // 若正在编辑，由自带处理
						selectNextEditable( getSelectedIdx(), getSelectedColIdx() );
						return true;
					}
				}
			}
		}
		return super.processKeyBinding( ks, e, condition, pressed );
	}

	@Override
	public Table<E> instance() { return this; }

	/**
	 * Size data for IJComponent; the get sizes overrides delegate to IJComponent's size methods,
	 * which can reach JTable's own computations through the super size methods.
	 */
	public final AppendField multiSize = new AppendField();

	@Override
	public AppendField fd() { return multiSize; }

	@Override
	public Dimension superMinSize() { return super.getMinimumSize(); }

	@Override
	public Dimension superPrefSize() { return super.getPreferredSize(); }

	@Override
	public Dimension superMaxSize() { return super.getMaximumSize(); }

	@Override
	public Dimension getMinimumSize() { return getMinSize(); }

	@Override
	public Dimension getPreferredSize() { return getPrefSize(); }

	@Override
	public Dimension getMaximumSize() { return getMaxSize(); }

}
