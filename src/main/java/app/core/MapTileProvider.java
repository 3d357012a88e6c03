package app.core;

public class MapTileProvider extends TileProvider {

	public MapTileProvider(BarcodeReader mReader) {
		super(mReader);
	}

	@Override
	public BinaryBitmap decode(BitmapSource source) {
		// Wraps the source's e() result in a HybridBinarizer for decoding.
		return new BinaryBitmap(new HybridBinarizer(source.e()));
	}
}
