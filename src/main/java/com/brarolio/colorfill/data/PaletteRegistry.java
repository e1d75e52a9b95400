/*
 * Defines a fixed table of colour palettes, each tied to an R.id resource id, and looks one up by
 * that id. Each colour is an ARGB int whose alpha byte is FF, so it is fully opaque. The first
 * nine palettes hold eight colours and the last seven hold fifteen. Every palette takes its accent
 * colour from its fourth entry when the table is built.
 */
package com.brarolio.colorfill.data;

import com.brarolio.colorfill.R;

public class PaletteRegistry {
	/**
	 * Pairs a resource id with its colour list. The fields are public and mutable, and changing
	 * colors later does not recompute accentColor.
	 */
	public static class Palette {
		public int resId;
		public int[] colors;
		public int accentColor;
		
		/**
		 * The varargs array is stored as given. At least four colours are required, because fewer
		 * make colors[3] throw ArrayIndexOutOfBoundsException during construction.
		 */
		public Palette(int resId, int... colors) {
			this.resId = resId;
			this.colors = colors;
			// For the red palette this is 0xFFFF6363, the fourth value listed.
			this.accentColor = colors[3];
		}
	}
	
	/**
	 * This order is the search order of findById, so if two palettes shared a resId the earlier
	 * one would be returned.
	 */
	public static final Palette[] palettes = {
		// red
		new Palette(R.id.red,
			0xFFFFD9C9,
			0xFFFFB9B0,
			0xFFFF8080,
			0xFFFF6363,
			0xFFFF0000,
			0xFF9E1F1F,
			0xFF6E1818,
			0xFF4D0000
		),
		
		// orange
		new Palette(R.id.orange,
			0xFFFFDC85,
			0xFFFFC966,
			0xFFFFA640,
			0xFFFF7F24,
			0xFFFF6817,
			0xFFAD411F,
			0xFF853512,
			0xFF731B00
		),
		
		// yellow
		new Palette(R.id.yellow,
			0xFFF8FFC2,
			0xFFF7FF80,
			0xFFFFF71C,
			0xFFFFE700,
			0xFFFFD500,
			0xFFCC9816,
			0xFFA17017,
			0xFF91540C
		),

		// green
		new Palette(R.id.green,
			0xFFDAFF73,
			0xFFC1FF45,
			0xFF8FFF1F,
			0xFF66F71E,
			0xFF00E600,
			0xFF20BD32,
			0xFF129633,
			0xFF02783D
		),

		// blue-green
		new Palette(R.id.blue_green,
			0xFFB3FFCB,
			0xFF96FFB8,
			0xFF70FFD9,
			0xFF33FFC8,
			0xFF13E8B3,
			0xFF11BF91,
			0xFF0D9E89,
			0xFF00807B
		),

		// blue
		new Palette(R.id.blue,
			0xFFB0F7FF,
			0xFF8FF4FF,
			0xFF75E3FF,
			0xFF40D9FF,
			0xFF00CCFF,
			0xFF00A2F2,
			0xFF0078DB,
			0xFF0E38B5
		),
		
		// purple
		new Palette(R.id.purple,
			0xFFB9ABFF,
			0xFFA785FF,
			0xFF9B69FF,
			0xFF9147FF,
			0xFFAF26FF,
			0xFF9123D1,
			0xFF7C10A1,
			0xFF620082
		),

		// purple-red
		new Palette(R.id.purple_red,
			0xFFF1B5FF,
			0xFFF78CFF,
			0xFFFF69F8,
			0xFFFF42E0,
			0xFFFF00B7,
			0xFFC7008F,
			0xFF992677,
			0xFF850F62
		),
		
		// gray
		new Palette(R.id.gray,
			0xFFFFFFFF,
			0xFFBFBFBF,
			0xFFA6A6A6,
			0xFF8C8C8C,
			0xFF666666,
			0xFF595959,
			0xFF404040,
			0xFF262626
		),

		// hot pink
		new Palette(R.id.hot_pink,
			0xFFE6375E,
			0xFFE2516C,
			0xFFE56375,
			0xFFE17481,
			0xFFEF6F7D,
			0xFFED7C89,
			0xFFE38692,
			0xFFE498A2,
			0xFFEE8B96,
			0xFFEF979F,
			0xFFECA4AA,
			0xFFECB1B6,
			0xFFEDBCC0,
			0xFFF0C9CC,
			0xFFF8E1E2
		),
		
		// garden
		new Palette(R.id.garden,
			0xFFE02A20,
			0xFFA82E0D,
			0xFFF58E6E,
			0xFF692208,
			0xFFF1D598,
			0xFF898810,
			0xFF6B6E10,
			0xFFDAE224,
			0xFFA3AA17,
			0xFFB9CA19,
			0xFF40640C,
			0xFF67730B,
			0xFF78880F,
			0xFF4D5908,
			0xFF75AC0D
		),
		
		// candy
		new Palette(R.id.candy,
			0xFFFA8778,
			0xFFF2AE8B,
			0xFFFDD6A8,
			0xFFEEF5B7,
			0xFFFAD861,
			0xFFF9E98F,
			0xFFF1ECC0,
			0xFF93A267,
			0xFFB1D790,
			0xFF5CE0B6,
			0xFFF17B92,
			0xFFF4A0AF,
			0xFFF7C9CD,
			0xFFE7585D,
			0xFFCA4E51
		),
		
		// chocolate
		new Palette(R.id.chocolate,
			0xFF481714,
			0xFF5C281D,
			0xFF6E3B2E,
			0xFF854431,
			0xFF9B5942,
			0xFFAF6F57,
			0xFFA88373,
			0xFFBD917D,
			0xFF96705E,
			0xFF7F5D4B,
			0xFFC8AA93,
			0xFFD8C4AC,
			0xFFE7D7C1,
			0xFFF3E6CF,
			0xFFF9F1E4
		),
		
		// sky
		new Palette(R.id.sky,
			0xFFDAA996,
			0xFFF4B99D,
			0xFFFCCCAC,
			0xFFDDC6B2,
			0xFFF6DEC2,
			0xFFDDDDC6,
			0xFFC1DAC8,
			0xFFA2D9CC,
			0xFF82D4D3,
			0xFF66C8D0,
			0xFF51B9C6,
			0xFF3BAAB9,
			0xFF259AAB,
			0xFF1C8A9A,
			0xFF187785
		),
		
		// dark night
		new Palette(R.id.dark_night,
			0xFFB88766,
			0xFF927E65,
			0xFFCCA466,
			0xFF879B66,
			0xFF728165,
			0xFF357265,
			0xFF263F65,
			0xFF4A5465,
			0xFF1B2065,
			0xFF412D65,
			0xFF643165,
			0xFF685F66,
			0xFF8C2D65,
			0xFFBB1D66,
			0xFF8B5666
		),
		
		// pastel
		new Palette(R.id.pastel,
			0xFFF1D1D0,
			0xFFF6DEDC,
			0xFFEAC0BB,
			0xFFE09E95,
			0xFFC0CFBD,
			0xFFC3D6C7,
			0xFFCBE0D5,
			0xFFD2E8E4,
			0xFFD2C3D3,
			0xFFE3E1E3,
			0xFFE096CA,
			0xFFF0BBDE,
			0xFFC7A5BA,
			0xFFD0BBC7,
			0xFFDBD6D7
		),
		
		// pop art
		new Palette(R.id.pop_art,
			0xFF7B4746,
			0xFFC0423B,
			0xFFF3854D,
			0xFFCBB45B,
			0xFFF7ED8F,
			0xFF1F8496,
			0xFF122C53,
			0xFF0B49A9,
			0xFF282B3D,
			0xFF49496E,
			0xFF7D178A,
			0xFF5F1B45,
			0xFFCE5885,
			0xFF9B858C,
			0xFFF6B6C6
		),
	};
	
	/**
	 * Scans the table in order and returns the first palette whose resId equals id, or null when
	 * none matches. Callers must check for null before reading colors or accentColor.
	 */
	public static Palette findById(int id) {
		for (Palette palette : palettes) {
			if (palette.resId == id) {
				return palette;
			}
		}
		return null;
	}
}
