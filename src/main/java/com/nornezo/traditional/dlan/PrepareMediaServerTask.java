package com.nornezo.traditional.dlan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.nornezo.traditional.dlan.mediaserver.ContentNode;
import com.nornezo.traditional.dlan.mediaserver.ContentTree;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.teleal.cling.support.model.DIDLObject;
import org.teleal.cling.support.model.Res;
import org.teleal.cling.support.model.WriteStatus;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.VideoItem;
import org.teleal.common.util.MimeType;

public class PrepareMediaServerTask extends AsyncTask<Integer, Void, Boolean> {
	private static final String TAG = "PrepareMediaServerTask";
	/**
	 * When this is null, getlocalVideoInfo returns false without querying MediaStore.
	 */
	Context mContext = null;
	String mMediaServerAddress;
	boolean mbFirstLoadImage = true;
	boolean mbFirstLoadMusic = true;
	boolean mbFirstLoadVideo = true;


	public PrepareMediaServerTask(Context context, String mediaServerAddress) {
		// A null address becomes empty so that string concatenation never puts the text "null"
		// into item URLs.
		if (mediaServerAddress == null) {
			mediaServerAddress = "";
		}
		this.mMediaServerAddress = mediaServerAddress;
		this.mContext = context;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		ContentNode rootNode = ContentTree.getRootNode();
		Container rootContainer;

		// Here we create a static node called "Videos"

		if (ContentTree.hasNode("1") == false) {
			rootContainer = new Container();
			rootContainer.setClazz(new DIDLObject.Class("object.container"));
			rootContainer.setId("1");
			rootContainer.setParentID("0");
			rootContainer.setTitle("Videos");
			rootContainer.setRestricted(true);
			rootContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
			rootContainer.setChildCount(0);
			rootNode.getContainer().addContainer(rootContainer);
			// Child counts are maintained by hand next to addContainer so that the root reports
			// the new container.
			rootNode.getContainer().setChildCount(rootNode.getContainer().getChildCount() + 1);

			ContentTree.addNode("1", new ContentNode("1", rootContainer));
		} else {
			ContentNode videoNode = ContentTree.getNode("1");
			rootContainer = videoNode.getContainer(); 
		}
		// The scan's boolean result is not passed on; doInBackground returns true whatever it is.
		getlocalVideoInfo(rootContainer);

		return true;
	}

	StringBuilder mFormatBuilder = new StringBuilder();
	Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

	/**
	 * Converts milliseconds to HH:mm:ss, truncating; for example, 3725500 ms becomes 3725 s, which
	 * is 01:02:05. Hours do not wrap, so 100 hours prints as 100:00:00.
	 */
	private String stringForTime(int timeMs) {
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		// The builder is shared between calls, so it is cleared first to keep each result from
		// being appended to the previous one.
		mFormatBuilder.setLength(0);
		return mFormatter.format("%02d:%02d:%02d", hours, minutes,seconds).toString();
	}
	
	private boolean getlocalVideoInfo(Container rootContainer) {
		if(mContext == null)
			return false;
		mbFirstLoadVideo = (rootContainer.getChildCount() == 0);
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		Uri uriThumb = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
		Cursor cursor = null;
		try {
			// Items are visited, and newly added, in order from most recently modified.
			String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc";
			cursor = mContext.getContentResolver().query(uri, new String[] {
					MediaStore.Video.Media._ID,
					MediaStore.Video.Media.TITLE, 
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.ARTIST, 
					MediaStore.Video.Media.MIME_TYPE,
					MediaStore.Video.Media.SIZE,
					MediaStore.Video.Media.DURATION,
					MediaStore.Video.Media.RESOLUTION}, null, null, sortOrder);
			if (cursor == null)
				return false;
			while (cursor.moveToNext()) {
				long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
				String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
				String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
				String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
				String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ARTIST));
				String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
				long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
				long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
				String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
				// This id is the URL path, the item id and the ContentTree key, which is how a
				// video seen in an earlier run is recognised here.
				String videoId = "video-item-" + id;
				
				Res res;
				if(ContentTree.hasNode(videoId) == true){
					// Already known: only refresh the resource URL with the current server address
					VideoItem item = (VideoItem)ContentTree.getNode(videoId).getItem();
					List<Res> mediaResList = item.getResources();
					try{
						// Only the first resource is rewritten; if this fails, the whole scan
						// stops and returns false.
						mediaResList.get(0).setValue("http://" + mMediaServerAddress + "/" + videoId);
					}catch(Exception e){
						e.printStackTrace();
						return false;
					}
				}else{
					// Splits a type such as video/mp4 into "video" and "mp4". A type with no '/'
					// makes substring throw, and the outer catch turns that into false.
					int idxChar = mimeType.indexOf('/');
					String mimeTypeStart = mimeType.substring(0, idxChar);
					String mimeTypeEnd = mimeType.substring(idxChar + 1);
					MimeType mimeTypeVideo = new MimeType(mimeTypeStart, mimeTypeEnd);
					
					res = new Res(mimeTypeVideo, size, "http://" + mMediaServerAddress + "/" + videoId);
					// The long millisecond duration is cast to int before formatting.
					res.setDuration(stringForTime((int)duration));
					res.setResolution(resolution);
					
					Res[] mediaRes = new Res[] {res};
					// Parent id "1" links the item to the Videos container; the node also stores
					// the file's path.
					VideoItem item = new VideoItem(videoId, "1", displayName, artist, mediaRes);
					rootContainer.addItem(item);
					rootContainer.setChildCount(rootContainer.getChildCount() + 1);
					ContentTree.addNode(videoId, new ContentNode(videoId, item, filePath));
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on every exit, including the early return false inside the loop, so the cursor
			// is always released.
			if (cursor != null)
				cursor.close();
		}

		return true;
	}



	@Override
	protected void onPostExecute(Boolean result) {

	}

	@Override
	protected void onCancelled() {

	}

}
