// Stand-in: part of the replacement for the app's own server, which cannot be had.
package com.brarolio.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Part of the replacement server (a stand-in for the app's own server): draws the plain pictures it
 * serves, a black shape outline on white (outline templates, with a line inside so that there are
 * several regions to fill), the same shape filled with a colour (works, thumbnails) or a solid
 * circle (avatars, products).
 */
final class Images {

	static {
		System.setProperty("java.awt.headless", "true");
	}

	private Images() {
	}

	/** Outline template: black lines on white, no anti-aliasing so that the regions stay closed. */
	static byte[] outline(String shape, int size) {
		return draw(shape, size, null);
	}

	/** A coloured-in picture: the shape filled with the colour, outlined in black. */
	static byte[] filled(String shape, int size, String color) {
		return draw(shape, size, Color.decode(color));
	}

	/** A solid disc on white, for avatars and product pictures. */
	static byte[] disc(int size, String color) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size, size);
		g.setColor(Color.decode(color));
		g.fillOval(size / 16, size / 16, size * 7 / 8, size * 7 / 8);
		g.dispose();
		return png(image);
	}

	private static byte[] draw(String shape, int size, Color fill) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size, size);
		Shape s = shape(shape, size);
		if (fill != null) {
			g.setColor(fill);
			g.fill(s);
		}
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(Math.max(2, size / 80f)));
		g.draw(s);
		// a line across the middle of the shape splits it into two regions
		Area inside = new Area(s);
		inside.intersect(new Area(new java.awt.Rectangle(0, size / 2 - 1, size, 2)));
		java.awt.Rectangle b = inside.getBounds();
		if (!b.isEmpty()) {
			g.draw(new Line2D.Float(b.x, size / 2f, b.x + b.width, size / 2f));
		}
		g.dispose();
		return png(image);
	}

	private static Shape shape(String name, int n) {
		int m = n / 8;
		int c = n / 2;
		switch (name == null ? "" : name) {
		case "star": {
			Polygon p = new Polygon();
			for (int i = 0; i < 10; i++) {
				double r = (i % 2 == 0 ? c - m : (c - m) * 0.45);
				double a = Math.PI / 2 + i * Math.PI / 5;
				p.addPoint((int) (c + r * Math.cos(a)), (int) (c - r * Math.sin(a)));
			}
			return p;
		}
		case "house":
			return new Polygon(new int[] {m, c, n - m, n - m, m}, new int[] {c - m, m, c - m, n - m, n - m}, 5);
		case "triangle":
			return new Polygon(new int[] {c, n - m, m}, new int[] {m, n - m, n - m}, 3);
		case "diamond":
			return new Polygon(new int[] {c, n - m, c, m}, new int[] {m, c, n - m, c}, 4);
		case "heart": {
			Area a = new Area(new Ellipse2D.Float(m, m, c - m, c - m));
			a.add(new Area(new Ellipse2D.Float(c, m, c - m, c - m)));
			a.add(new Area(new Polygon(new int[] {m + 2, n - m - 2, c}, new int[] {c - m / 2, c - m / 2, n - m}, 3)));
			return a;
		}
		case "flower": {
			Area a = new Area();
			int r = n / 6;
			for (int i = 0; i < 6; i++) {
				double ang = i * Math.PI / 3;
				int x = (int) (c + r * 1.4 * Math.cos(ang));
				int y = (int) (c + r * 1.4 * Math.sin(ang));
				a.add(new Area(new Ellipse2D.Float(x - r, y - r, 2 * r, 2 * r)));
			}
			return a;
		}
		case "face": {
			Area a = new Area(new Ellipse2D.Float(m, m, n - 2 * m, n - 2 * m));
			a.subtract(new Area(new Ellipse2D.Float(c - n / 5, c - n / 6, n / 10, n / 10)));
			a.subtract(new Area(new Ellipse2D.Float(c + n / 10, c - n / 6, n / 10, n / 10)));
			return a;
		}
		default:
			return new Ellipse2D.Float(m, m, n - 2 * m, n - 2 * m);
		}
	}

	private static byte[] png(BufferedImage image) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
