/*
 * Process-wide holder for one user's profile strings: name, id, photo links and Flickr details.
 * They are read and written through plain getters and setters with no validation or
 * synchronization, and each field stays null until it is set.
 */
package my.obrelia.sketchphotoeditor;

public class UserObject {

	/**
	 * These fields are package-private, so classes in this package can read or write them
	 * directly, bypassing the setters.
	 */
	String mUserName;
	String mUserId;
	String mPhotoLink;
	String mInstaGramLink;
	String mDropboxLink;
	String mFlickrUserName;
	String mFlickrUserId;
	String mFlickrImageURL;

	/**
	 * The nested holder class is initialized only when getInstance first reads it, and JVM class
	 * initialization creates exactly one instance even under concurrent first calls.
	 */
	private static class LazyInitializer {
		private static final UserObject instance;

		static {
			instance = new UserObject();
		}
	}

	public static UserObject getInstance() {
		return LazyInitializer.instance;
	}

	public String getDropboxPhotoLink() {
		return mDropboxLink;
	}

	public String getFlickrImage() {
		return mFlickrImageURL;
	}

	public String getFlickrUserId() {
		return mFlickrUserId;
	}

	public String getFlickrUserName() {
		return mFlickrUserName;
	}

	public String getInstagramPhotoLink() {
		return mInstaGramLink;
	}

	public String getPhotoLink() {
		return mPhotoLink;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setDropboxPhotoLink(String str) {
		mDropboxLink = str;
	}

	public void setFlickrImage(String str) {
		mFlickrImageURL = str;
	}

	public void setFlickrUserId(String str) {
		mFlickrUserId = str;
	}

	public void setFlickrUserName(String str) {
		mFlickrUserName = str;
	}

	public void setInstagramPhotoLink(String str) {
		mInstaGramLink = str;
	}

	public void setPhotoLink(String str) {
		mPhotoLink = str;
	}

	public void setUserId(String str) {
		mUserId = str;
	}

	public void setUserName(String str) {
		mUserName = str;
	}

}
