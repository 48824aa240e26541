/*
 * Loads the sample data file into a frame whose double-click handler only records the entry, so no
 * dialog opens. The tests size and paint the chart into an image to check pixels, send mouse
 * events through dispatchEvent, and read private highlight fields of DjtCapacityEntry by
 * reflection. Rows are found by name and class, and entries by the noon of their day. Row
 * positions are computed as index times ROW_HEIGHT among visible rows.
 */
package de.eltevio.planout.common.Visualisierung;

import static com.dlsc.djt.gantt.DjtGanttChart.ROW_HEIGHT;
import static com.dlsc.djt.gantt.DjtGanttChart.TABLE_WIDTH;
import static org.junit.jupiter.api.Assertions.*;

import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.scheduling.DjtCapacityEntry;

import de.eltevio.planout.po2.gui.PO2BurdonPopup;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JPOGanttFrameTest {

	private JPOGanttFrame frame;
	private DjtDiagramEntry doubleClicked;

	@BeforeEach
	void load() throws Exception {
		frame = new JPOGanttFrame(POProject.load(Paths.get("src/main/resources/sample.planout"))) {
			public void processEntryDoubleClick(DjtDiagramEntry poEntry, MouseEvent e) {
				doubleClicked = poEntry;
			}
		};
	}

	private BufferedImage paint() {
		// The chart has no window here, so it gets its preferred size before painting.
		frame.moChart.setSize(frame.moChart.getPreferredSize());
		BufferedImage img = new BufferedImage(frame.moChart.getWidth(), frame.moChart.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		frame.moChart.paint(g);
		g.dispose();
		return img;
	}

	private DjtDiagram row(String name, Class<?> type) {
		// Filtering by class is needed because a name such as Anna Berg names both assignment rows
		// and a resource row.
		return frame.moChart.getVisibleDiagrams().stream().filter(d -> d.getName().equals(name) && type.isInstance(d)).findFirst().get();
	}

	private static int y(DjtDiagram row) {
		return row.getGanttChart().getVisibleDiagrams().indexOf(row) * ROW_HEIGHT;
	}

	private static JPODjtCapacityEntry entry(DjtDiagram row, String day) {
		Calendar noon = Calendar.getInstance();
		// Noon UTC lies inside the day's entry, which starts at UTC midnight, so the lookup never
		// lands on a boundary between two entries.
		noon.setTimeInMillis(LocalDate.parse(day).toEpochDay() * 86400000L + 43200000L);
		return (JPODjtCapacityEntry) row.getEntry(noon);
	}

	private static int pixel(BufferedImage img, JPODjtCapacityEntry entry, int dx, int dy) {
		Rectangle b = entry.getBounds();
		// TABLE_WIDTH is added because the entry bounds are taken relative to the area right of
		// the table. The mask drops the alpha byte.
		return img.getRGB(TABLE_WIDTH + b.x + dx, b.y + dy) & 0xffffff;
	}

	private void mouse(int id, int x, int y, int clicks, boolean popup, int modifiers) {
		// Popup events use button 3 and all others button 1.
		frame.moChart.dispatchEvent(new MouseEvent(frame.moChart, id, 0, modifiers, x, y, clicks, popup, popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	private static float[] details(JPODjtCapacityEntry entry) throws Exception {
		Field show = DjtCapacityEntry.class.getDeclaredField("showDetails");
		Field details = DjtCapacityEntry.class.getDeclaredField("details");
		show.setAccessible(true);
		details.setAccessible(true);
		// Null when the entry shows no details, meaning it has no highlight.
		return show.getBoolean(entry) ? (float[]) details.get(entry) : null;
	}

	@Test
	void loadsRowsAndDailyEntries() {
		// Process rows with their sub-processes and assignments come first, then resource rows
		// with groups followed by their members, then the role Tester.
		assertEquals("Release 2.0,Backend,Anna Berg,Frontend,Jonas Keller,Wartung,Anna Berg,Entwicklung,Anna Berg,Jonas Keller,Tester",
			frame.moChart.getVisibleDiagrams().stream().map(DjtDiagram::getName).collect(Collectors.joining(",")));
		DjtDiagram anna = row("Anna Berg", JPODjtResourceDiagram.class);
		assertSame(row("Entwicklung", JPODjtResourceDiagram.class), anna.getParentEntry());
		// 19 entries cover Anna's loaded range, and the role's 26 cover the work calendar, both
		// inclusive.
		assertEquals(19, anna.getEntries().length);
		assertEquals(26, row("Tester", JPODjtResourceDiagram.class).getEntries().length);
		JPODjtCapacityEntry day = entry(anna, "2027-01-05");
		// 840 minutes of burden on 480 minutes of capacity gives 175 %, and the annotation shows
		// it as 14,0 h.
		assertEquals(175f, day.getCapacity());
		assertTrue(day.getAnnotation().endsWith("Gesamtbelastung ( 14,0  h  175,0 % )"), day.getAnnotation());
	}

	@Test
	void paintsRelativeChart() {
		BufferedImage img = paint();
		JPODjtResourceDiagram anna = (JPODjtResourceDiagram) row("Anna Berg", JPODjtResourceDiagram.class);
		// The capacity line lies 22 pixels above the bottom of Anna's row.
		assertEquals(y(anna) + ROW_HEIGHT - 22, anna.getCapacityLineY());
		JPODjtCapacityEntry over = entry(anna, "2027-01-05");
		// Ten pixels down, the 175 % day shows the overallocation color, and thirty pixels down it
		// shows the default color.
		assertEquals(JPODjtCapacityEntry.overallocationColor.getRGB() & 0xffffff, pixel(img, over, 20, 10));
		assertEquals(JPODjtCapacityEntry.defaultColor.getRGB() & 0xffffff, pixel(img, over, 20, 30));
		// Moving one entry width to the left reaches the left edge of the day before.
		assertEquals(Color.GREEN.getRGB() & 0xffffff, pixel(img, over, -over.getBounds().width, 5));
		assertEquals(Color.LIGHT_GRAY.getRGB() & 0xffffff, img.getRGB(TABLE_WIDTH + 5, y(anna) + 10) & 0xffffff);
		assertEquals(0, img.getRGB(TABLE_WIDTH + 1, anna.getCapacityLineY()) & 0xffffff);
	}

	@Test
	void switchesViewTypesWithoutRepaintingRows() {
		// An array holds the counter so that the anonymous class can increment it.
		int[] repaints = {0};
		// The replacement manager counts dirty regions of the chart only. Setting null in the
		// finally block brings back the default manager for other tests.
		RepaintManager.setCurrentManager(new RepaintManager() {
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				repaints[0] += c == frame.moChart ? 1 : 0;
			}
		});
		try {
			frame.setResourceViewType(2);
		} finally {
			RepaintManager.setCurrentManager(null);
		}
		// Exactly one repaint occurs although every resource row was rebuilt.
		assertEquals(1, repaints[0]);
		DjtDiagram anna = row("Anna Berg", JPODjtResourceDiagram.class);
		assertInstanceOf(JPODjtCapacityEntryAbsolute.class, entry(anna, "2027-01-05"));
		// In the absolute view the capacity holds the 840 minutes, not 175.
		assertEquals(840f, entry(anna, "2027-01-05").getCapacity());

		frame.setResourceViewType(3);
		BufferedImage img = paint();
		assertFalse(((JPODjtResourceDiagram) anna).isShowingCapacityLine());
		// In the table view the three days, each with a different burden, give three different
		// cell colors.
		assertEquals(0xffb4b4, pixel(img, entry(anna, "2027-01-05"), 3, 35));
		assertEquals(0xb4ffb4, pixel(img, entry(anna, "2027-01-04"), 3, 35));
		assertEquals(0xffffb4, pixel(img, entry(anna, "2027-01-06"), 3, 35));
	}

	@Test
	void highlightsTheSelectedProcessOrAssignment() throws Exception {
		paint();
		DjtDiagram anna = row("Anna Berg", JPODjtResourceDiagram.class);
		// The press at x 10 falls in the table part of the Release 2.0 row, which selects it and
		// triggers the highlight.
		mouse(MouseEvent.MOUSE_PRESSED, 10, y(row("Release 2.0", JPODjtDataDiagram.class)) + 20, 1, false, 0);
		assertArrayEquals(new float[] {87.5f, 12.5f, 0}, details(entry(anna, "2027-01-04")));
		// In the relative view the three values for 5 January add up to 175, the day's percentage;
		// this holds for both selections.
		assertArrayEquals(new float[] {125, 0, 50}, details(entry(anna, "2027-01-05")));

		// Adding ROW_HEIGHT moves to the row after Wartung, its Anna Berg assignment, so the
		// highlight is for an assignment.
		mouse(MouseEvent.MOUSE_PRESSED, 10, y(row("Wartung", JPODjtDataDiagram.class)) + ROW_HEIGHT + 20, 1, false, 0);
		assertArrayEquals(new float[] {50, 50, 75}, details(entry(anna, "2027-01-05")));
		assertArrayEquals(new float[] {0, 75, 0}, details(entry(row("Jonas Keller", JPODjtResourceDiagram.class), "2027-01-11")));

		// a right click on a resource row outside its entries selects it alone and hides the highlight
		mouse(MouseEvent.MOUSE_PRESSED, TABLE_WIDTH + 5, y(anna) + 20, 1, true, 0);
		assertTrue(anna.isSelected());
		assertFalse(row("Wartung", JPODjtDataDiagram.class).isSelected());
		assertNull(details(entry(anna, "2027-01-05")));

		// After switching to the absolute view, the highlight values are in minutes.
		frame.setResourceViewType(2);
		mouse(MouseEvent.MOUSE_PRESSED, 10, y(row("Release 2.0", JPODjtDataDiagram.class)) + 20, 1, false, 0);
		assertArrayEquals(new float[] {600, 0, 0}, details(entry(anna, "2027-01-05")));
	}

	@Test
	void mouseOnCapacityEntries() {
		paint();
		DjtDiagram anna = row("Anna Berg", JPODjtResourceDiagram.class);
		JPODjtCapacityEntry first = entry(anna, "2027-01-04");
		JPODjtCapacityEntry second = entry(anna, "2027-01-05");
		int x = TABLE_WIDTH + first.getBounds().x + 5;
		// A two-click MOUSE_CLICKED on an entry reaches the overridden processEntryDoubleClick.
		mouse(MouseEvent.MOUSE_CLICKED, x, y(anna) + 20, 2, false, 0);
		assertSame(first, doubleClicked);

		mouse(MouseEvent.MOUSE_PRESSED, x, y(anna) + 20, 1, false, 0);
		// Ctrl adds the second day to the selection instead of replacing it.
		mouse(MouseEvent.MOUSE_PRESSED, x + first.getBounds().width, y(anna) + 20, 1, false, InputEvent.CTRL_DOWN_MASK);
		// The popup press goes straight to the entry. Because both days are selected, the popup's
		// text holds both annotations.
		second.processMouseEvent(new MouseEvent(frame.moChart, MouseEvent.MOUSE_PRESSED, 0, 0, second.getBounds().x + 5, y(anna) + 20, 1, true, MouseEvent.BUTTON3));
		String text = ((PO2BurdonPopup) second.getPopupMenu()).getAnnotationText();
		assertTrue(text.contains(first.getAnnotation()) && text.contains(second.getAnnotation()));

		// a right click outside the selection selects that entry alone
		JPODjtCapacityEntry third = entry(anna, "2027-01-06");
		third.processMouseEvent(new MouseEvent(frame.moChart, MouseEvent.MOUSE_PRESSED, 0, 0, third.getBounds().x + 5, y(anna) + 20, 1, true, MouseEvent.BUTTON3));
		assertEquals(Arrays.asList(third), Arrays.asList(anna.getSelectedEntries()));
	}
}
