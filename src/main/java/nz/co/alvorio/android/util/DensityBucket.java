package nz.co.alvorio.android.util;

/**
 * Android conventionally defines resources by qualified folders (density,
 * language, screen size etc.)
 * 
 */
public enum DensityBucket {
	/**
	 * Ordered from lowest to highest density, so ordinal comparison follows density.
	 */
	ldpi, mdpi, hdpi, xhdpi, xxhdpi, xxxhdpi;
}
