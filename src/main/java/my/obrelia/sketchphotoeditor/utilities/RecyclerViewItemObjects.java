/*
 * A serializable holder for one list item that carries a drawable, a bitmap or an int image value.
 * Each typed constructor fills just its own field and leaves the others null or 0.
 */
package my.obrelia.sketchphotoeditor.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class RecyclerViewItemObjects implements Serializable {
	private Drawable photo;
	private Bitmap bitmap;
	private int imageGallery;
	
	/**
	 * The string argument is ignored, so this matches the no-argument constructor.
	 */
	public RecyclerViewItemObjects(String i) {
	}
	public RecyclerViewItemObjects(Drawable image){
		this.photo = image;
	}
	public RecyclerViewItemObjects(Bitmap image) {
		this.bitmap = image;
	}
	public RecyclerViewItemObjects(int image) {
		this.imageGallery = image;
	}
	public RecyclerViewItemObjects() {
	}
	public Drawable getPhoto() {
		return photo;
	}
	public void setPhoto(Drawable photo) {
		this.photo = photo;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	/**
	 * Despite its name, this sets the same bitmap that getBitmap returns.
	 */
	public void setBitmapView(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public int getImageGallery() {
		return imageGallery;
	}
	public void setImageGallery(int imageGallery) {
		this.imageGallery = imageGallery;
	}
}
