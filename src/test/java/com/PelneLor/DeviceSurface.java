/*
 * Stands in for the device's surface, which Robolectric lacks: the holder hands out a Canvas on a
 * Bitmap the size of the view, keeps the last posted frame, and create and destroy call the view's
 * SurfaceHolder callbacks as the device does.
 */
package com.PelneLor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class DeviceSurface extends ShadowSurfaceView {
	@RealObject private SurfaceView view;
	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	class Holder extends FakeSurfaceHolder {
		private Bitmap drawing, shown;
		private int posted;

		@Override
		public Canvas lockCanvas() {
			if (drawing == null)
				drawing = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			shown = drawing.copy(Bitmap.Config.ARGB_8888, false);
			posted++;
		}
	}

	public void create() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
	}

	public void destroy() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceDestroyed(holder);
	}

	/** The last frame posted, or null before the first. */
	public Bitmap frame() {
		synchronized (holder) {
			return holder.shown;
		}
	}

	public int posted() {
		synchronized (holder) {
			return holder.posted;
		}
	}
}
