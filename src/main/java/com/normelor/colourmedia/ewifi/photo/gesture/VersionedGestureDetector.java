package com.normelor.colourmedia.ewifi.photo.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Routes touch events so callers get drag, fling and scale callbacks on any SDK level. Each
 * subclass adds its own handling and then delegates to its parent.
 */
public abstract class VersionedGestureDetector {

	OnGestureListener listener;
	static final String TAG = "VersionedGestureDetector";

	/**
	 * Creates the detector that fits the device's SDK level: single pointer
	 * before Eclair, multi pointer before Froyo, and scale aware from Froyo on.
	 */
	public static VersionedGestureDetector create(Context context, OnGestureListener listener) {

		final int sdkVersion = Build.VERSION.SDK_INT;

		VersionedGestureDetector detector = null;
		if (sdkVersion < Build.VERSION_CODES.ECLAIR) {

			detector = new BasicGestureDetector(context);
		} else if (sdkVersion < Build.VERSION_CODES.FROYO) {

			detector = new MultiPointerGestureDetector(context);
		} else {

			detector = new ScaleAwareGestureDetector(context);
		}

		// The listener is set after construction and called without a null check, so it must be
		// non-null before the first touch event.
		detector.listener = listener;

		return detector;
	}

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract boolean isInProgress();

	public interface OnGestureListener {

		public void onDrag(float dx, float dy);

		public void onFling(float startX, float startY, float velocityX, float velocityY);

		public void onScale(float scaleFactor, float focusX, float focusY);
	}

	private static class BasicGestureDetector extends VersionedGestureDetector {

		float lastX;
		float lastY;

		final float touchSlop;
		final float minimumFlingVelocity;
		private boolean isDragging;

		private VelocityTracker velocityTracker;

		public BasicGestureDetector(Context context) {

			final ViewConfiguration configuration = ViewConfiguration.get(context);
			minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
			touchSlop = configuration.getScaledTouchSlop();
		}

		/**
		 * Allows {@link MultiPointerGestureDetector} and its descendents to hook
		 * in and change the X value returned.
		 */
		float getPointerX(MotionEvent ev) {
			return ev.getX();
		}

		/**
		 * Allows {@link MultiPointerGestureDetector} and its descendents to hook
		 * in and change the Y value returned.
		 */
		float getPointerY(MotionEvent ev) {
			return ev.getY();
		}

		@Override
		public boolean isInProgress() {
			// As this detector only works with a single pointer, it is never "in
			// progress"
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {

			// The action is not masked here, so secondary-pointer down and up events match no case
			// and only the return runs.
			switch (ev.getAction()) {

			case MotionEvent.ACTION_DOWN:
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);

				lastX = getPointerX(ev);
				lastY = getPointerY(ev);
				isDragging = false;
				break;

			case MotionEvent.ACTION_MOVE: {
				final float x = getPointerX(ev);
				final float y = getPointerY(ev);
				final float dx = x - lastX;
				final float dy = y - lastY;

				// lastX/lastY stay at the down point until the slop is crossed, so the first
				// onDrag carries the whole offset. For example, dx 3 and dy 4 give length 5, which
				// starts a drag when touchSlop is at most 5.
				if (!isDragging) {
					// Use Pythagoras to see if drag length is larger than
					// touch slop
					isDragging = FloatMath.sqrt((float) (dx * dx + dy * dy)) >= touchSlop;
				}

				if (isDragging) {
					listener.onDrag(dx, dy);
					lastX = x;
					lastY = y;

					// The tracker is null after a cancel, so later moves are not tracked until the
					// next down.
					if (null != velocityTracker) {
						velocityTracker.addMovement(ev);
					}
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
				// Recycle Velocity Tracker
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;

			// A fling needs both a drag and a live tracker. The tracker is recycled on every up,
			// whether or not a drag happened.
			case MotionEvent.ACTION_UP:
				if (isDragging) {
					if (null != velocityTracker) {
						lastX = getPointerX(ev);
						lastY = getPointerY(ev);

						// Compute velocity in pixels per second
						velocityTracker.addMovement(ev);
						// 1000 gives pixels per second, the same unit as minimumFlingVelocity.
						velocityTracker.computeCurrentVelocity(1000);

						final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

						// If the velocity is at least minVelocity, call
						// listener
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
							// The listener receives the velocity negated.
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}

				// Recycle Velocity Tracker
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}

			return true;
		}

	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private static class MultiPointerGestureDetector extends BasicGestureDetector {

		private static final int INVALID_POINTER_ID = -1;
		private int activePointerId = INVALID_POINTER_ID;
		private int activePointerIndex = 0;

		public MultiPointerGestureDetector(Context context) {

			super(context);
		}

		@Override
		float getPointerX(MotionEvent ev) {

			// X of the active pointer, falling back to the primary pointer
			float x;
			// findPointerIndex returns -1 when the active id is not in the event, which makes
			// getX(int) throw, so the primary pointer is used instead.
			try {

				x = ev.getX(activePointerIndex);
			} catch (Exception e) {

				x = ev.getX();
			}
			return x;
		}

		@Override
		float getPointerY(MotionEvent ev) {

			// Y of the active pointer, falling back to the primary pointer
			float y;
			try {

				y = ev.getY(activePointerIndex);
			} catch (Exception e) {

				y = ev.getY();
			}
			return y;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {

			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = ev.getPointerId(0);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activePointerId = INVALID_POINTER_ID;
				break;
			case MotionEvent.ACTION_POINTER_UP:

				// The pointer index comes from the action bits; for example, a second finger
				// lifting gives index 1.
				final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = ev.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {

					// This was our active pointer going up. Choose a new
					// active pointer and adjust accordingly.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = ev.getPointerId(newPointerIndex);
					lastX = ev.getX(newPointerIndex);
					lastY = ev.getY(newPointerIndex);
				}
				break;
			}

			// This runs after the switch so the index reflects any new active pointer before the
			// parent reads coordinates. With no active pointer, pointer id 0 is looked up.
			activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
			return super.onTouchEvent(ev);
		}
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	private static class ScaleAwareGestureDetector extends MultiPointerGestureDetector {

		private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);
		private final ScaleGestureDetector scaleDetector;

		public ScaleAwareGestureDetector(Context context) {

			super(context);

			scaleDetector = new ScaleGestureDetector(context, scaleListener);
		}

		@Override
		public boolean isInProgress() {

			// Reports progress only while the scale detector is inside a gesture.
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {

			// The scale detector sees every event first, and drag and fling handling still run
			// during a scale.
			scaleDetector.onTouchEvent(ev);
			return super.onTouchEvent(ev);
		}
	}
}
