/*
 * Draws one time interval of a resource's capacity curve in a Gantt resource diagram and builds
 * its tooltip text. In chart mode the entry paints a bar whose height is its capacity percentage,
 * plus overallocation, detail and misc overlays; in table view (chosen at construction) it paints
 * a coloured cell and three centred text rows. setAnnotationStuff must run before
 * getAnnoationNoSkript, which walks the stored burden elements and totals. getAnnotation asks the
 * user script first and falls back to that built-in summary. Double clicks are passed to the
 * frame, and popup triggers adjust the diagram's selection before the popup is built.
 */
package de.eltevio.planout.common.Visualisierung;

import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.scheduling.DjtCapacityEntry;
import com.dlsc.djt.gantt.scheduling.DjtResourceDiagram;

import de.eltevio.planout.common.language.JPOMessages;
import de.eltevio.planout.po2.gui.PO2BurdonPopup;
import de.eltevio.planout.python.userexit.CapacityEntryCreateAnnotationText;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JPopupMenu;

import org.apache.commons.lang.ArrayUtils;

/**
 *	Graphik Repräsentation einer Kapazitätskurve
 */
public class JPODjtCapacityEntry extends DjtCapacityEntry {

	/**
	 * Shared by every entry for both chart labels and table-view text.
	 */
	private static Font moLabelFont 	= new Font("Arial",Font.PLAIN,12);
	/**
	 * Table-view cell colours: red above 100 %, green at exactly 100 %, yellow below.
	 */
	private static Color moColYellow 	= new Color(255,255,180); 
	private static Color moColRed		= new Color(255,180,180); 
	private static Color moColGreen		= new Color(180,255,180); 
	

	/**
	 * Static formats shared by all entries; l_form keeps one decimal, so 90 minutes / 60 prints as
	 * 1.5.
	 */
	protected static DateFormat l_dateForm = DateFormat.getDateInstance();
    protected static SimpleDateFormat  l_dateFormOnlyMonth = new SimpleDateFormat ("MMM"); 
	protected static DecimalFormat l_form = new DecimalFormat("#0.0"); 		
	
	/**	Belastungselemente, die in diesem Zeitintervall auf diese Ressource gebucht wurden */
	protected JPOInterfaceBurdonElement[] moBurdonElms;
	
	/**	Summe aller Belastungen dieses Zeitintervalls */
	protected int nBurdon;
	
	/** Gesamtkapazität (Minuten!) dieses Zeitintervalls */
	protected int nCapacity;
	
	/**
	 * Set only by the table constructor; switches both paintContent and paintLabel into the
	 * three-row text layout.
	 */
	private boolean mbIsTableView 			 	= false;
	/**
	 * Preformatted texts drawn in the middle (demand) and top (capacity) rows of the table view.
	 */
	private String 	mlTableViewDemand 		 	= null;
	private String 	mlTableViewCapacity 	 	= null;
	
	private JPOInterfaceResource moRes;
	
	/**
	 * Delegates with restDemand 0, so the mouse listener is registered before the table-view
	 * fields are set.
	 */
	public JPODjtCapacityEntry(JPOInterfaceResource poRes, Calendar startTime, Calendar endTime, float capacity,boolean table, String plDemand, String plCapacity) {
		this(poRes,startTime, endTime, capacity, 0);
		mbIsTableView 			= table;
		mlTableViewDemand 		= plDemand;
		mlTableViewCapacity 	= plCapacity;
	}
	
	/**
	 * Registers no mouse listener and leaves moRes null until init is called.
	 */
	public JPODjtCapacityEntry() {
		setBackground(defaultColor);
	}
	
	/**
	 * Sets the same state as the five-argument constructor except that no double-click listener is
	 * added.
	 */
	public void init(JPOInterfaceResource poRes, Calendar startTime, Calendar endTime, float capacity, float restDemand)
	{
		moRes = poRes;

		setStartTime(startTime);
		setEndTime(endTime);
		setCapacity(capacity);
		
		this.restDemand = restDemand;
	}


	protected static Color restDemandColor = new Color(74, 142, 255);
	protected float restDemand = 0;

	
    /**
     * Passes null as the first base argument and registers the listener that forwards clicks to
     * entry_mouseClicked.
     */
    public JPODjtCapacityEntry(JPOInterfaceResource poRes, Calendar startTime, Calendar endTime, float capacity, float restDemand) {
        super(null, startTime, endTime, capacity);
        moRes = poRes;
        this.restDemand = restDemand;
        addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
            entry_mouseClicked(e);
          }
        });
    }

	/** Set burdon elements, summe und capacity 
	 *  Wird benötigt, um tooltips generieren zu können */
	public void setAnnotationStuff(JPOInterfaceBurdonElement[] poElms, long nBurdon, long nCapacity)
	{
		// Annotation Stuff
		moBurdonElms = poElms;		
		// Narrowing cast: totals outside the int range wrap around.
		this.nBurdon = (int) nBurdon;
		this.nCapacity = (int) nCapacity;
	}
	
	protected void handleCursorWithMMEvent(MouseEvent e) {       
    	// do nothing!
    }
    
    protected void handleCursorWithMEvent(MouseEvent e) {       
    	// do nothing!
    }

	/**
	 * Reacts only to a click count of exactly 2; the casts require the sheet to be a JPODjtSheet
	 * inside a JPODjtGanttChart.
	 */
	private void entry_mouseClicked(MouseEvent a_e)  {
		if (2 == a_e.getClickCount()) {
			JPODjtSheet l_sheet = (JPODjtSheet) getDiagram().getSheet();
			((JPODjtGanttChart)l_sheet.getGanttChart()).getFrame().processEntryDoubleClick(this, a_e);
		}
	}

	
	/**
	 * Fills the entry from the bottom upward and records the space left above the filled part in
	 * insets.top.
	 */
	protected void paintContent(Graphics g, int x, int y, int w, int h) {
		
		if(!mbIsTableView)
		{
			boolean insideResourceDiagram = false;
			int myH = h;
			int myY = y;
			// Used only when the diagram is not a DjtResourceDiagram, in which case the
			// overallocation overlay is skipped anyway.
			float maxCapacity = 100.0f;
			if (diagram != null && diagram instanceof DjtResourceDiagram) {
			    insideResourceDiagram = true;
			    myH = ((DjtResourceDiagram) diagram).getAdjustedHeight();
			    myY = ((DjtResourceDiagram) diagram).getCapacityLineY();
			    maxCapacity = ((DjtResourceDiagram) diagram).getCapacity();
			}
		
			int eh = 0;
			// Detail segments are stacked from the bottom, each as a percentage of myH; yy moves
			// up by each segment's height.
			if (hasDetails && showDetails) {
				int yy = y + h;
				for (int i = 0; i < details.length; ++i) {
					eh = (int) (myH * (details[i] / 100.0f));
					// clipRect narrows the existing clip, keeping every segment inside the entry
					// bounds.
					g.clipRect(x, y, w, h);
					g.setColor(dColors[i]);
					g.fillRect(x, yy - eh, w, eh);
					yy -= eh;
				}
	
				insets.top = yy - y;
			} else {
				// Example: h=40, myH=20 and capacity 150 give eh=min(40,30)=30, so the bar spans
				// y+10 to y+40.
				eh = Math.min(h, (int) (myH * (capacity / 100.0f)));
				g.setColor(getBackground());
				g.fillRect(x, y + h - eh, w, eh);
				insets.top = h - eh;
				if (insideResourceDiagram && capacity > maxCapacity) {
				    // diff is negative when the bar top lies above the capacity line. Example: bar
				    // top y+10 and line y+20 give diff -10, so the band y+10 to y+20 is painted in
				    // the overallocation colour.
				    int diff = y + h - eh - myY;
				    if (diff < 0) {
				        g.setColor(overallocationColor);
				        g.fillRect(x, myY + diff,w, -diff);
				    }
				}
			
			}
			
	   		// Ausleistungskurve darstellen
			if (hasMisc && showMisc) {
				// yy is never decremented, so every misc line is measured from the bottom edge
				// rather than stacked.
				int yy = y + h;
				for (int i = 0; i < misc.length; ++i) {
				
					eh =  (int) (myH * (misc[i] / 100.0f));
				    g.setColor(mColors[i]);
					g.drawLine(x, yy - eh, x + w - 1, yy - eh);
					
				}
			}
		}
		else
		{	//Schriftliche Anzeige (Tabellenansicht)
		    
		    // Capacity is truncated first, so 100.7 counts as exactly 100 and is shown green.
		    int cap = (int)capacity;
		    Color loCol = (cap > 100 ? moColRed : (cap == 100 ? moColGreen :moColYellow));
		    
			g.setColor(loCol);
			
			
			// The height is split into thirds and only the bottom third is coloured. Example: h=30
			// gives third 10 and a fill from y+20 with height 10; h=31 fills height 11.
			int liOneThird = (h+1) / 3;
			g.fillRect(x, y+2*liOneThird, w, h-2*liOneThird);
			
			g.setColor(Color.darkGray);
			// The left separator is drawn only when the entry is at least 15 pixels wide.
			if (w >= 15) {
				g.drawLine(x-1, y,x-1,y+h);
			}

		}
	}

	public JPopupMenu getPopupMenu() {
		// The popup acts on all selected entries of the diagram, not only on this one.
		return new PO2BurdonPopup(getDiagram().getSelectedEntries());
	}

	public void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		
		// loSelectedEnts is captured before the sheet-wide deselect. If that selection contains the
		// first entry under the pointer, it is selected again; otherwise, or with no selection, only
		// that entry is selected. The entry array under the pointer must be non-empty.
		if(e.isPopupTrigger())
		{
			DjtDiagramEntry[] loEntsUnderPoint = getDiagram().getEntries(e.getX(), e.getY());
			DjtDiagramEntry[] loSelectedEnts = getDiagram().getSelectedEntries();
			
			getDiagram().getSheet().deselectAllDiagrams();
			
			if(	(loSelectedEnts != null) && (loSelectedEnts.length > 0) )
			{
				if(!ArrayUtils.contains(loSelectedEnts,loEntsUnderPoint[0]))
				{
					for(DjtDiagramEntry loOneSelEnt : getDiagram().getSelectedEntries())				
						loOneSelEnt.deselect();

					loEntsUnderPoint[0].select();
				}
				else
					for(DjtDiagramEntry loOneSelEnt : loSelectedEnts)
						loOneSelEnt.select();
			}
			else
				loEntsUnderPoint[0].select();
		}
	}

    /** 
     * Passt das Label nicht komplett in den Eintrag, wird kein Label gezeichnet
     */
    protected void paintLabel(Graphics g, int x, int y, int w, int h) 
    {    	
    	g.setColor(Color.black);
    	g.setFont(moLabelFont);
    	    	
    	if(!mbIsTableView)
    	{
    		// The label is drawn only when it fits with a margin of two pixels.
    		int strWi = g.getFontMetrics().stringWidth(getLabel());
    		
    		if (strWi < w - 2)
    			g.drawString(getLabel(), x + 2, y + h - 2);
    	}
    	else
    	{
    		// The three text rows are drawn only when the entry is at least 39 pixels wide.
    		if( w >= 39 )
    		{
    			int liOneThird = (h+1) / 3;
    	    	
    	    	//Kapa über Bedarf
    	   		String lstrStr = String.valueOf(mlTableViewCapacity);
    			int liStrWi = g.getFontMetrics().stringWidth(lstrStr);
    			    			
    			// Each text is centred horizontally with its baseline (third+8)/2 below its row
    			// top. Example: h=30 gives baselines y+9, y+19 and y+29.
    			g.drawString(lstrStr,x+ w/2 - liStrWi/2,  y + ( (liOneThird + 8)/2 ));
    			//Bedarf
    			lstrStr = String.valueOf(mlTableViewDemand);
    			liStrWi = g.getFontMetrics().stringWidth(lstrStr);
    			g.drawString(lstrStr,x+ w/2 - liStrWi/2,  y + liOneThird + ( (liOneThird + 8)/2 ));
    			//Kapa
    			lstrStr = String.valueOf( getLabel() );
    			liStrWi = g.getFontMetrics().stringWidth(getLabel());
    			g.drawString( getLabel(),x+ w/2 - liStrWi/2,  y + 2*liOneThird + ( (liOneThird + 8)/2 ));
    			    		}
    	}
    }

    /**
     * Builds the tooltip: a period header, the capacity, one line per distinct origin with its
     * burden and share, any unexplained remainder and the total.
     */
    public String getAnnoationNoSkript()
    {
        String lstrUnit = moRes.getProperty(
            "capacity_unit");
        // A missing or blank capacity unit is shown as " - ".
        if (null == lstrUnit || lstrUnit.trim().length() == 0)
            lstrUnit = " - ";
        else
            lstrUnit = " " + lstrUnit + " ";
 
        StringBuffer l_sb = new StringBuffer();

    	Date loDateFrom = getStartTime().getTime();
    	Date loDateUntil = getEndTime().getTime();
        Calendar loDateFromCal = Calendar.getInstance();
    	Calendar loDateUntilCal = Calendar.getInstance();
    	
    	loDateFromCal.setTime(loDateFrom);
    	// The end time is exclusive, so one day is subtracted to get the last day of the interval.
    	loDateUntilCal.setTime(new Date(loDateUntil.getTime() - 24 * 60 * 60 * 1000));
    	
    	// lege Datum + Uhrzeit fest
    	if (loDateFromCal.getTimeInMillis() / (24*60*60*1000) == loDateUntilCal.getTimeInMillis() / (24*60*60*1000))
    		l_sb.append(l_dateForm.format(getStartTime().getTime()) + "\n");
    	else if (loDateFromCal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY && loDateUntilCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && loDateFromCal.get(Calendar.WEEK_OF_YEAR) == loDateUntilCal.get(Calendar.WEEK_OF_YEAR))
    		l_sb.append("KW " + loDateFromCal.get(Calendar.WEEK_OF_YEAR) + " : " + l_dateForm.format(getStartTime().getTime()) + " - " + l_dateForm.format(new Date(getEndTimeAsLong() - 24 * 60 * 60 * 1000))+ "\n");
    	else if (loDateFromCal.get(Calendar.DAY_OF_MONTH) == 1 && loDateUntilCal.get(Calendar.DAY_OF_MONTH) == loDateUntilCal.getActualMaximum(Calendar.DAY_OF_MONTH) && loDateFromCal.get(Calendar.MONTH) == loDateUntilCal.get(Calendar.MONTH))
    		l_sb.append("Monat "+ l_dateFormOnlyMonth.format(loDateFromCal.getTime())+" : " + l_dateForm.format(getStartTime().getTime()) + " - "+ l_dateForm.format(new Date(getEndTimeAsLong() - 24 * 60 * 60 * 1000))+ "\n");
    	else if (	loDateFromCal.get(Calendar.DAY_OF_MONTH) == 1 && 
    				loDateUntilCal.get(Calendar.DAY_OF_MONTH) == loDateUntilCal.getActualMaximum(Calendar.DAY_OF_MONTH) && 
    				((loDateFromCal.get(Calendar.MONTH)+2 == loDateUntilCal.get(Calendar.MONTH))))
    		l_sb.append("Q " + (loDateFromCal.get(Calendar.MONTH) / 3 + 1) + "\n");
    	else if (	loDateFromCal.get(Calendar.DAY_OF_YEAR) == 1 && 
    				loDateUntilCal.get(Calendar.DAY_OF_YEAR) == loDateUntilCal.getActualMaximum(Calendar.DAY_OF_YEAR) && 
    				loDateFromCal.get(Calendar.YEAR) == loDateUntilCal.get(Calendar.YEAR) )  
    		l_sb.append("Jahr " + loDateFromCal.get(Calendar.YEAR) + "\n");

   	    // Minutes are shown as hours, e.g. 450 becomes 7.5.
   	    l_sb.append( JPOMessages.getString("str_Kapazit_t_") + l_form.format((nCapacity)/60.0) + lstrUnit + "\n");

    	long nBurdonSum = 0;
    	Map<String,Long> lstrMapping = new HashMap<String,Long>();
    	
    	// Longest origin string, capped at 100. With no elements it stays Integer.MIN_VALUE, so
    	// nothing is padded later.
    	int maxLength = Integer.MIN_VALUE;
    	
    	for (JPOInterfaceBurdonElement burdonElement : moBurdonElms) 
    		maxLength = Math.max(maxLength, burdonElement.getOriginString().length());
    	
    	maxLength = Math.min(100, maxLength);
    	
    	for (JPOInterfaceBurdonElement burdonElement : moBurdonElms) 
    	{
    		// Zero burdens produce no line and do not count towards nBurdonSum.
    		if (burdonElement.getBurdon() == 0) 
    			continue;
    		
    		String strTemp = burdonElement.getOriginString();
    		
    		// Pads until longer than maxLength, then cuts to exactly maxLength so the columns line
    		// up. Example: maxLength 5 turns "AB" into "AB" plus three spaces; origins sharing the
    		// same first maxLength characters merge into one line.
    		while(strTemp.length() <= maxLength)
    			strTemp += " ";
    		
    		strTemp = strTemp.substring(0, maxLength);

    		Long llCurrent = 0l;
    		
    		if (lstrMapping.containsKey(strTemp)) {
    			llCurrent = lstrMapping.get(strTemp);
    		}
    		llCurrent = llCurrent + burdonElement.getBurdon();
			lstrMapping.put(strTemp, llCurrent);
    		
   			nBurdonSum += burdonElement.getBurdon();
    	}
    	
    	// sort keys
    	SortedSet<String> loSortKeySet = new TreeSet<String>();
    	// TreeSet orders the lines alphabetically by padded origin.
    	loSortKeySet.addAll(lstrMapping.keySet());
    	
    	Iterator<String> lstrOneKeyIter = loSortKeySet.iterator();
    	String lstrOneKey = null;
    	while(lstrOneKeyIter.hasNext()){
    		lstrOneKey = lstrOneKeyIter.next();

    		
    		// Share = minutes * 100 / nCapacity, e.g. 120 of 480 minutes gives 25.0 %.
    		l_sb.append(lstrOneKey + " ( " + l_form.format(( lstrMapping.get(lstrOneKey)/60.0 )) + " "+lstrUnit+" " + 
            		(nCapacity > 0 ? l_form.format( (double) (lstrMapping.get(lstrOneKey) * 100L) / nCapacity ) : " -- ") + " %)" + "\n");
    	}	

    	// Booked burden not covered by the listed elements is reported only when positive.
    	if((nBurdon - nBurdonSum) > 0)
    	{
    		l_sb.append( JPOMessages.getString("str_aus_UnterBEs_unbek_") + l_form.format((nBurdon - nBurdonSum) / 60.0) + lstrUnit  + 
        		  (nCapacity > 0 ? l_form.format((nBurdon - nBurdonSum) * 100.0 / nCapacity ) : " -- " ) + "%)" );
    		l_sb.append("\n");
    	}    	
        
    	String finString = JPOMessages.getString("str_Gesamtbelastung_");
    	
		// Pads the total label to the same width as the origin column.
		while(finString.length() < maxLength  )
			finString += " ";

	   	l_sb.append(finString + " ( " + l_form.format(  nBurdon/60.0))
            .append(" "+lstrUnit+" " + (nCapacity > 0 ? l_form.format(nBurdon * 100.0 / nCapacity) : " -- ")).append(" %" + " )");
        
        return l_sb.toString();
    }

    
	/** Anmerkung aus dem Benutzer-Skript, ohne Ergebnis die Standard-Anmerkung */
	public String getAnnotation() {
		
		// Start and last day (end minus one day) go to the user script; a null result or any
		// exception falls back to getAnnoationNoSkript.
		try
		{
			Date loDateFrom = getStartTime().getTime();
	    	Date loDateUntil = getEndTime().getTime();
	    	
	        Calendar loDateFromCal = Calendar.getInstance();
	    	Calendar loDateUntilCal = Calendar.getInstance();
	    	
	    	loDateFromCal.setTime(loDateFrom);
	    	loDateUntilCal.setTime(new Date(loDateUntil.getTime() - 24 * 60 * 60 * 1000));
	        
			String lstrAnnotation = new CapacityEntryCreateAnnotationText(this,moRes,loDateFromCal,loDateUntilCal).getUserAnnotation();
			if(null != lstrAnnotation) 
				return lstrAnnotation;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return getAnnoationNoSkript();
		
	}
	
}
