/*
 * An enum whose only constant, SAVE, loads a font from the application assets on its first
 * request. It caches the font in a per-constant map, so later calls return the same Typeface.
 */
package my.obrelia.sketchphotoeditor.utilities;

import android.graphics.Typeface;

import java.util.HashMap;

import my.obrelia.sketchphotoeditor.ChillyAppStarting;

public enum TypeFaceUtil {
	SAVE {
		@Override
		public Typeface getTypeFace() {
			Typeface typeface = typefaces.get(this);
			if (typeface == null) {
				typeface = Typeface.createFromAsset(
						ChillyAppStarting.getInstance().getAssets(),
						"fonts/ItsaSketch.ttf");
				typefaces.put(this, typeface);
			}

			return typeface;
		}
	};

	HashMap<TypeFaceUtil, Typeface> typefaces = new HashMap<TypeFaceUtil, Typeface>();

	abstract public Typeface getTypeFace();

}
