/*
 * Hands its Reader to TileProvider and binarizes the inverted luminance source with
 * HybridBinarizer, so light-on-dark codes are read as dark-on-light.
 */
package app.core;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;

public class MapTileProvider extends TileProvider {

	public MapTileProvider(Reader mReader) {
		super(mReader);
	}

	@Override
	public BinaryBitmap buildBinaryBitmap(LuminanceSource source) {
		return new BinaryBitmap(new HybridBinarizer(source.invert()));
	}
}
