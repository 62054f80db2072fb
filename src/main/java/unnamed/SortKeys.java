package unnamed;

import albetra.core.model.ImageItem;
import albetra.core.model.ImagePart;

import kotlin.jvm.functions.Function1;

/**
 * Sort keys of ImageHelper. Kind 9: layer number of an ImagePart ("saved" images 0, the cropped
 * background layer 1, gaps null); kind 10: layer number of an ImageItem's preview "L.0.png";
 * kind 11: part number N of a part name "L.N.png" or "L.N_M.K.png".
 */
public final class SortKeys implements Function1<Object, Comparable<?>> {
	public final int kind;

	public SortKeys(int kind) {
		this.kind = kind;
	}

	@Override
	public Comparable<?> invoke(Object value) {
		switch (kind) {
			case 9: {
				String name = ((ImagePart) value).getImageName();
				if (name == null) {
					return null;
				}
				if (name.contains("saved")) {
					return 0;
				}
				if (name.equals("cropped_image")) {
					return 1;
				}
				return layerOf(name);
			}
			case 10:
				return layerOf(((ImageItem) value).getPreview());
			default: {
				String name = (String) value;
				int start = name.indexOf(".") + 1;
				int end = start;
				while (end < name.length() && Character.isDigit(name.charAt(end))) {
					end++;
				}
				return Integer.parseInt(name.substring(start, end));
			}
		}
	}

	private static Integer layerOf(String name) {
		return Integer.parseInt(name.substring(0, name.indexOf(".")));
	}
}
