/*
 * Paints one resource row of the Gantt chart: its capacity entries via the base class, the
 * loaded-capacity limits, shading outside the work calendar, a dashed capacity line with a
 * percentage label, and separators in table view. paint sets mn_resourceDiagramHeight and
 * mn_capacityLineY before calling super.paint, so capacity entries drawn during that call read
 * current values through getAdjustedHeight and getCapacityLineY. The resource is held in
 * m_resource, and setDataObject also picks the row icon.
 */
package de.eltevio.planout.common.Visualisierung;

import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.gantt.scheduling.DjtResourceDiagram;
import com.dlsc.djt.table.DjtTableEntry;

import de.eltevio.common.designPattern.JOCVisitor;
import de.eltevio.planout.POResourceLoader;
import de.eltevio.planout.po2.dataObject.PO2Resource;
import de.eltevio.planout.po2.dataObject.PO2ResourceRole;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 * Klasse fuer Ressource im Gantt
 */
public class JPODjtResourceDiagram extends DjtResourceDiagram implements JPOInterfaceDiagram {

	/**
	 * Half of the row height; 100 % capacity maps to this many pixels.
	 */
	private int mn_resourceDiagramHeight	;
	/**
	 * Y of the capacity line, recomputed on every paint.
	 */
	private int mn_capacityLineY;

	
	
    private JPOInterfaceResource m_resource;

    public long mlMaxCap;


    public JPODjtResourceDiagram(String name) {
        super(name);
    }
    
	@Override
	public int getAdjustedHeight() {
		return mn_resourceDiagramHeight;
	}

	@Override
	public int getCapacityLineY() {
		return mn_capacityLineY;
	}
	
    /**
     * A popup trigger clears the sheet's selection, selects only this row and repaints the chart.
     */
    public void processME(MouseEvent e) {
        if (e.isPopupTrigger())
        {
        	getSheet().deselectAllDiagrams();
        	select();
        	
        	getGanttChart().repaint();
        }
    }

    /**
     * Left empty so that mouse events on the row are not passed on to the base handling.
     */
    protected void processMouseEvent(MouseEvent e) {
    	// bewusst leer
    }

	public void paint(Graphics g, int x, int y, int w, int h, long startUnit, long endUnit) {
		
		int liResType = ((JPODjtGanttChart)(getGanttChart())).getFrame().getResourceViewType();

		// View types 2 and 3 hide the capacity line; type 3 also gets the row separators below.
		if (liResType == 2 || liResType == 3)
			showCapacityLine(false);
		else
			showCapacityLine(true);
			
		float	capacity = getCapacity();
		boolean showCapacityLine = isShowingCapacityLine();

		// set capacity line Y position
		Font font = new Font("Helvetica",Font.PLAIN,10);
		DecimalFormat format = new DecimalFormat("###.##");
		mn_resourceDiagramHeight = h/2 ;
		// Example: h=40 and capacity 80 give a height of 20 and a line at y+40-16 = y+24.
		mn_capacityLineY = y+h-(int)((mn_resourceDiagramHeight/100.0)*capacity);

		// draw only the capacity entries
		super.showCapacityLine(false);
		super.paint(g, x, y, w, h, startUnit, endUnit);
		
		super.showCapacityLine(showCapacityLine);
		
		if (m_resource instanceof PO2Resource) {
			
			// Grenzen des geladenen Kapazitätszeitraums markieren
	        int liUntil = getTimeLine().getTimeUnitEnd(getTimeLine().getTimeUnit(new Date(((PO2Resource)m_resource).getCapLoadedUntil()*86400000L)));
	        int liFrom = getTimeLine().getTimeUnitStart(getTimeLine().getTimeUnit(new Date(((PO2Resource)m_resource).getCapLoadedFrom()*86400000L)));
	        
	        g.setColor(Color.GREEN);
	        g.drawLine(liUntil, y, liUntil, y+h);
	        g.drawLine(liFrom, y, liFrom, y+h);
	        
			liUntil = getTimeLine().getTimeUnitEnd(getTimeLine().getTimeUnit(JPOInterface.getAppExt().getWorkCalendar().getLastDay().getDate()));
	        liFrom = getTimeLine().getTimeUnitStart(getTimeLine().getTimeUnit(JPOInterface.getAppExt().getWorkCalendar().getFirstDay().getDate()));

	        // Areas after the calendar's last day and before its first day are shaded, using the
	        // selection colour when the row is selected.
	        g.setColor(isSelected() ? getTable().getBackgroundSelectionColor() : Color.LIGHT_GRAY);
	        g.fillRect(liUntil+1,y,x+w,h);			
			g.fillRect(x,y,liFrom-x,h);
		}
		
		if (showCapacityLine) {
			if (isSelected() && getDiagramPanel().getSelectionColorVisible()) {
			  	Color c = getTable().getTextSelectionColor();
				if (c != null)
					g.setColor(c);
				else
					g.setColor(getForeground());
			}
			else {
				g.setColor(getForeground());
			}
			// The label starts at the chart's left edge, not at the x argument.
			DjtDrawingMethods.drawDashedLine(g,x,mn_capacityLineY,x+w,mn_capacityLineY,3,3);
			g.setFont(font);
			g.drawString(format.format(capacity)+"%",2,mn_capacityLineY - 2);
		}
		
		// Trennlinien zwischen den drei Zeilen der Tabellenansicht
		if (liResType == 3){
			int liOneThird = h/3;
			g.setColor(Color.lightGray);
	
			g.drawLine(x,y+liOneThird,x+w,y+liOneThird);
			g.drawLine(x,y+liOneThird*2,x+w,y+liOneThird*2);
			
			g.setColor(Color.black);
			g.fillRect(x,y+h-2,w,2);
		}
			
	}

	public void setResource(JPOInterfaceResource res) {
		setDataObject(res);
	}

	public JPOInterfaceResource getResource() {
		return (JPOInterfaceResource)getDataObject();
	}



	/**
	 * Repaints are suppressed while a JPODjtGanttChart frame reports it is not repaintable.
	 */
	public void repaint() {
		
		if (getGanttChart() instanceof JPODjtGanttChart) {
			if (((JPODjtGanttChart)getGanttChart()).getFrame().isRepaintable()) {
				super.repaint();
			}
		} else {
			super.repaint();
		}
	}

	/**
	 * Visits all child diagrams depth-first before this row, so children are handled first.
	 */
	public void executeVisitor(JOCVisitor visitor) throws Exception{
			DjtTableEntry[] diags = getChildren();
			for(int i = 0; diags != null  && i < diags.length; i++)
				((JPOInterfaceDiagram)diags[i]).executeVisitor(visitor);
			visitor.executeAction(this);
	}

    @Override
    public JPOInterfaceObject getDataObject() {
        return m_resource;
    }

    @Override
    public void setDataObject(JPOInterfaceObject res) {
        // Leaf resources, resource groups and roles each get their own 19x19 icon.
        m_resource = (JPOInterfaceResource) res;
        if (res instanceof PO2Resource)
        {
            PO2Resource loRes = (PO2Resource)res;
            if(loRes.getChildren().size() == 0)
            	setIcon( new ImageIcon(POResourceLoader.ICON_RM_KIND.getImage().getScaledInstance(19, 19, Image.SCALE_SMOOTH)));
            else
            	setIcon( new ImageIcon(POResourceLoader.ICON_RM_GRUPPE.getImage().getScaledInstance(19, 19, Image.SCALE_SMOOTH)));
            
        }
        else if (res instanceof PO2ResourceRole)
        {
            setIcon( new ImageIcon(POResourceLoader.ICON_RM_ROLE.getImage().getScaledInstance(19, 19, Image.SCALE_SMOOTH)));
        }

    }

    public void open() {
        super.open();
    }
    
    public void close() {
        super.close();
    }


}
