/*
 * Stand-in for the DJT Gantt library (com.dlsc.djt, served by no registry): its drawing helpers.
 */
package com.dlsc.djt;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class DjtDrawingMethods {

	/** Draws a line of dash-long strokes with gap-long spaces between them. */
	public static void drawDashedLine(Graphics g, int x1, int y1, int x2, int y2, int dash, int gap) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {dash, gap}, 0));
		g2.drawLine(x1, y1, x2, y2);
		g2.dispose();
	}
}
