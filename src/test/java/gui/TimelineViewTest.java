package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.jupiter.api.Test;

import app.audio.AudioSource;
import app.audio.Segment;
import app.util.FileUtils;

/** The detail view draws each comparison segment over its own span. */
class TimelineViewTest
{
	/** Paints a 40 s view of the source, 400 px wide, on white. */
	private static BufferedImage paint(AudioSource source)
	{
		final TimelineView view = new TimelineView(null, source, 40000);
		view.setSize(400, 200);
		view.setBackground(Color.WHITE);
		final BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 400, 200);
		view.paintComponent(g);
		return image;
	}

	@Test
	void segmentBlocksEndWhereTheNextSegmentStarts()
	{
		final AudioSource source = new AudioSource(new File("d.wav"));
		source.segments.add(new Segment((byte) 1, 0, 20000));
		source.segments.add(new Segment((byte) 0, 20000, 5000));
		source.segments.add(new Segment((byte) 1, 25000, 15000));
		final BufferedImage image = paint(source);
		// 10 px a second: NEQUAL is orange over 20..25 s, EQUAL green over 25..40 s.
		assertEquals(0xFF8000, image.getRGB(225, 50) & 0xFFFFFF);
		assertEquals(0x008000, image.getRGB(325, 50) & 0xFFFFFF);
	}

	@Test
	void oneSegmentLeavesTheCursorInPlainColour()
	{
		final AudioSource source = new AudioSource(new File("d.wav"));
		source.segments.add(new Segment((byte) 1, 0, 40000));
		// The cursor line at x 0 crosses the green block in black.
		assertEquals(0x000000, paint(source).getRGB(0, 50) & 0xFFFFFF);
	}

	@Test
	void rulerStepOfDaysIsInSeconds()
	{
		assertEquals(3 * 86400f, FileUtils.timeInterval(2 * 86400f));
	}
}
