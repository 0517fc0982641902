/*
 * Draws a decoration tag that can be moved, rotated, scaled and mirrored, and turns touches into
 * changes of its translation, rotation, scale, mirroring and focus. onDraw is the hub. It applies
 * any deferred restore, asks the subclass for content and its rect, and derives the padded box and
 * corner buttons. It then sets up the canvas transform and keeps its inverse, which later hit
 * tests use to map touches into tag-local coordinates. Touch handling picks a mode on down and
 * applies it on move and up, calling back for delete, mirroring and scale changes. Config is saved
 * to and restored from string maps, and a restore waits until the view has a nonzero size.
 */
package com.ralbetec.jalnoren.color.ui.view.diy.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.plugin.color.R;
import com.taldavex.magina.autolayout.AutoLayout;

import java.util.HashMap;

import unnamed.RestoreRunnable;

/**
 * Title: 装饰标签基类 
 * <p>
 * Description:描述标签可交互
 */
public abstract class DiyTagView extends View
		implements unnamed.HostCall, DiyTagOperationInterface {

	/**
	 * Called from onDraw the first time the subclass reports a content rect with positive width
	 * and height; tagInit then stays true, so it fires at most once.
	 */
	public interface TagCallback {
		/**
		 * 标签内容区域首次有效时回调
		 */
		void onTagInit(DiyTagView view);
	}

	/**
	 * 控制交互的操作接口
	 */
	public interface OnControlCallback {

		/**
		 * 删除
		 */
		void onDelete(DiyTagView view);

		/**
		 * 对称
		 */
		void onSymmetry(DiyTagView view, boolean isSymmetry);
	}

	/**
	 * 操作交互状态的操作接口
	 */
	public interface TagOperationChangeCallback {
		/**
		 * 
		 * @param scale 当前的缩放操作，与setTagScale 作用类似
		 */
		void onScaleChange(float scale);

	}

	/**
	 * Decoded once per view in the constructor and drawn only while the tag is focused.
	 */
	public final Bitmap symmetryBitmap; // 对称按钮资源图
	public final Bitmap controlBitmap; // 控制按钮资源图
	public final Bitmap deleteBitmap; // 删除按钮资源图
	public final Paint borderPaint; // 边框画笔
	public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 位图画笔
	public final float buttonSize; // 按钮的宽度

	public TagCallback tagCallback = null; // 初始化回调
	public DiyTagView.OnControlCallback controlCallback = null; // 按钮点击回调
	/**
	 * Receives the new scale on pinch, scale-button drags, setTagScale and applyTransform;
	 * setScale and postTagScale do not notify it.
	 */
	public TagOperationChangeCallback operationChangeCallback = null; // 可操作的数据回调

	public DiyTagView(Context context) {
		this(context, null);
	}

	public DiyTagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiyTagView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		bitmapPaint.setAntiAlias(true); // 无锯齿画笔风格

		symmetryBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.color_in_edit_symmetry);
		controlBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.color_ic_in_edit_control);
		deleteBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.color_ic_in_edit_del);

		// 26dp truncated to whole pixels; e.g. at density 3, 26*3+0.5=78.5 becomes 78, giving a
		// tagPadding of 39.
		buttonSize = (int) (26 * getResources().getDisplayMetrics().density + 0.5f);
		tagPadding = buttonSize / 2;

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint
				.setColor(getResources().getColor(R.color.common_in_edit_border_color));
		// Sized by the AutoLayout ratio rather than density; the border is drawn inside the scaled
		// canvas, so its on-screen width also grows with scale.
		borderPaint.setStrokeWidth(8 * AutoLayout.getScaleRatio(null));
	}

	/**
	 * 保存 tag 的相关文件资源，如配置等， 由 onSaveFileResource 进行回调
	 */
	public final void saveFileResource(String dir) {
		onSaveFileResource(dir);
	}

	/**
	 * 子类复写，保存所需要的文件资源
	 */
	public void onSaveFileResource(String dir) {

	}

	/**
	 * 子类向传入的 config 填充附加配置
	 */
	public abstract HashMap fillExtraConfig(HashMap config);

	/**
	 * 子类继承时使用的配置更新方法，
	 */
	public abstract void applyExtraConfig(HashMap config);

	/**
	 * Writes the base state as strings under the keys applyConfig reads back. The subclass fills a
	 * separate map that is merged last, so any key it reuses replaces the base value. Width and
	 * height are the current view size, which applyTransform later uses to rescale position and
	 * scale to a new size.
	 */
	public final void fillConfig(HashMap config) {
		config.put("width", "" + getWidth());
		config.put("height", "" + getHeight());
		config.put("translateX", "" + translateX);
		config.put("translateY", "" + translateY);
		config.put("rotation", "" + rotation);
		config.put("scale", "" + scale);
		config.put("isSymmetry", "" + symmetry);
		// Stored as a TagGravity id and turned back with TagGravity.toViewGravity on restore.
		config.put("gravity", "" + TagGravity.obtainFromViewGravity(gravity).getId());
		config.put("alpha", "" + alpha);
		HashMap extraConfig = new HashMap<>();
		fillExtraConfig(extraConfig);
		config.putAll(extraConfig);
	}

	// 交互区域
	public float lastTouchY = 0f;
	public float lastTouchX = 0f;

	/**
	 * Set on ACTION_DOWN, or promoted to MODE_ACTION_ZOOM on a second pointer, and reset to 0 on
	 * every up; with 0, moves change nothing.
	 */
	public int touchMode = 0;
	public static final int MODE_TRANSLATE = 1; // 平移
	public static final int MODE_ACTION_ZOOM = 2; // 自由缩放
	public static final int MODE_ACTION_SYMMETRY = 3; // 对称
	public static final int MODE_ACTION_SCALE = 4; // 按钮缩放旋转
	public static final int MODE_ACTION_REMOVE = 5; // 删除
	public static final int MODE_ACTION_NON = 6; // 焦点切换，非焦点时拖拽

	/**
	 * 重写判断， 让 在交互区域以外的触点事件，不再响应子集的事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN can return true. When the tag is unfocused and the press lands outside
		// the enlarged frame, returning false lets the view system send the rest of the gesture
		// elsewhere. super is still called, so onTouchEvent runs for every event delivered here.
		boolean flag = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (focusStatus || isDownInFrameRect(ev.getX(), ev.getY())) {
				// 在焦点区域或者 在交互区域扩大一点点
				flag = true;
			}
			break;
		}

		super.dispatchTouchEvent(ev);
		return flag;
	}

	/**
	 * 重写交互方法，与正常的交互效果没什么不一致
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (focusStatus) {
				// 获取焦点时的拖动操作
				if (touchMode == MODE_ACTION_ZOOM && event.getPointerCount() == 2) {
					float x1 = event.getX(0);
					float y1 = event.getY(0);
					float x2 = event.getX(1);
					float y2 = event.getY(1);
					float deltaX = x1 - x2;
					float deltaY = y1 - y2;
					// 两点间距离
					float distanceCenterToPoint = (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
					// 阙值判断
					if (distanceCenterToPoint > 10) {
						// Equals this.scale * distance / lastDistance; e.g. scale 1, lastDistance
						// 200, distance 250 gives 1.25. Growth is accepted only below 2 and
						// shrinking always, but lastDistance is updated either way, so a rejected
						// step is not retried.
						float scale = distanceCenterToPoint / (lastDistance / this.scale);
						if (scale < 2 || scale <= this.scale) {
							this.scale = scale;
							if (operationChangeCallback != null) {
								operationChangeCallback.onScaleChange(scale);
							}
						}
						lastDistance = distanceCenterToPoint;
					}
					if (pointerCoords != null) {
						// 两触点连线与x轴的夹角
						float delta = (float) Math.toDegrees(Math.atan2(
								event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
						// Rotation accumulates the change in angle of the line between the two
						// pointers since the last event.
						rotation = rotation + (delta - lastRotation);
						lastRotation = delta;
					}
				} else if (touchMode == MODE_ACTION_SCALE) {
					// 按钮中心位置旋转，缩放
					float distanceCenterToPoint = getDistanceToPoint(event.getX(), event.getY());
					// 在恒定的变化范围内，触发缩放，防止变化太小，不合理
					if (distanceCenterToPoint > 10) {
						// The distance and angle come from getDistanceToPoint and getAngleToPoint,
						// which are also how lastDistance and lastRotation were set on the button
						// press, so ratio and angle change compare like with like.
						float scale = distanceCenterToPoint / (lastDistance / this.scale);
						// 阙值判断
						if (scale < 2 || scale <= this.scale) {
							this.scale = scale;
							if (operationChangeCallback != null) {
								operationChangeCallback.onScaleChange(scale);
							}
						}
						this.lastDistance = distanceCenterToPoint;
					}

					// 角度变化
					float angleCenterToPoint = getAngleToPoint(event.getX(), event.getY());
					rotation = rotation + (angleCenterToPoint - this.lastRotation);
					lastRotation = angleCenterToPoint;
				} else if (touchMode == MODE_TRANSLATE) {
					// 单个手指移动
					float deltaY2 = event.getY() - lastTouchY;
					// Adds the raw screen delta since the previous event, which lastTouchX/Y hold
					// from the last down or move.
					float deltaX2 = event.getX() - lastTouchX;
					translateY = translateY + deltaY2;
					translateX = translateX + deltaX2;
				}
			} else {
				// An unfocused drag that began inside the frame moves the tag; the following up
				// then toggles focus on.
				if (touchMode == MODE_ACTION_NON) {
					// 单个手指移动
					float deltaY2 = event.getY() - lastTouchY;
					float deltaX2 = event.getX() - lastTouchX;
					translateY = translateY + deltaY2;
					translateX = translateX + deltaX2;
				}
			}

			// Updated after every move in every mode, so deltas are always relative to the
			// previous event.
			lastTouchY = event.getY();
			lastTouchX = event.getX();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// 多个手指
			if (focusStatus && touchMode != MODE_ACTION_NON) {
				// A second pointer on a focused tag switches to pinch only when the pointers are
				// more than 10px apart; otherwise the mode stays, but the starting angle is still
				// recorded.
				float x1 = event.getX(0);
				float y1 = event.getY(0);
				float x2 = event.getX(1);
				float y2 = event.getY(1);
				float deltaX = x1 - x2;
				float deltaY = y1 - y2;
				// 自由缩放领域
				lastDistance = (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
				if (lastDistance > 10) {
					float middleX = (event.getX(0) + event.getX(1)) / 2f;
					float middleY = (event.getY(0) + event.getY(1)) / 2f;
					middlePoint.set(middleX, middleY);
					touchMode = MODE_ACTION_ZOOM;
				}
				pointerCoords[0] = event.getX(0);
				pointerCoords[1] = event.getX(1);
				pointerCoords[2] = event.getY(0);
				pointerCoords[3] = event.getY(1);
				// Starting angle of the pointer line, so the first move adds only the change since
				// this event.
				lastRotation = (float) Math.toDegrees(Math.atan2(
						event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// MODE_ACTION_NON toggles focus: a press outside a focused tag drops focus, and a
			// press inside an unfocused tag gains it. Symmetry and delete act on release, and only
			// if the press began on that button.
			if (touchMode == MODE_ACTION_NON) {
				focusStatus = !focusStatus;
			} else if (focusStatus) {
				// 点击时判断才有意义
				if (touchMode == MODE_ACTION_SYMMETRY) {
					boolean oldSymmetry = symmetry;
					symmetry = !oldSymmetry;
					if (controlCallback != null) {
						// The callback receives the new value, which symmetry already holds.
						controlCallback.onSymmetry(this, symmetry);
					}
				} else if (touchMode == MODE_ACTION_REMOVE) {
					if (controlCallback != null) {
						controlCallback.onDelete(this);
					}
				}
			}
			// Any up, including one finger lifting during a pinch, clears the mode; the remaining
			// finger then moves nothing until the next ACTION_DOWN.
			touchMode = 0;
			break;
		case MotionEvent.ACTION_DOWN:
			if (focusStatus) {
				// Hit tests use inverseMatrix from the last onDraw to map the screen point into
				// tag-local space; the scale button is checked before the other buttons.
				if (isDownInFrameRect(event.getX(), event.getY())) { // 进入贴图的范围
					touchMode = MODE_TRANSLATE;
					if (isDownInScaleRect(event.getX(), event.getY())) { // 进入缩放点击范围
						lastDistance = getDistanceToPoint(event.getX(), event.getY());
						lastRotation = getAngleToPoint(event.getX(), event.getY());
						touchMode = MODE_ACTION_SCALE;
					} else if (isPointInRect(event.getX(), event.getY(),
							symmetryButtonRect)) {
						touchMode = MODE_ACTION_SYMMETRY;
					} else if (isPointInRect(event.getX(), event.getY(),
							deleteButtonRect)) {
						touchMode = MODE_ACTION_REMOVE;
					} else {
						float x = event.getX();
						float y = event.getY();
						// 没有触碰到有效范围
					}
				} else { // 没有进入贴图的范围
					touchMode = MODE_ACTION_NON;
				}
			} else {
				// Unfocused: a press outside the frame leaves touchMode unchanged, and
				// dispatchTouchEvent reports it as not consumed.
				if (isDownInFrameRect(event.getX(), event.getY())) {
					// 没有focus, 且触发在贴图范围, 提供拖拽职责
					touchMode = MODE_ACTION_NON;
				}
			}

			lastTouchY = event.getY();
			lastTouchX = event.getX();
			break;
		}
		// Redraws after every event so onDraw recomputes the matrices the next hit test needs.
		invalidate();
		return true;
	}

	// 平移左右旋转分量

	public float translateX = 0; // x 轴的平移
	public float translateY = 0; // y 轴平移

	public float rotation = 0; // 角度

	/**
	 * Denominator of the next scale ratio: the two-finger spacing on pointer down, or
	 * getDistanceToPoint on a scale-button press.
	 */
	public float lastDistance;
	public final float[] pointerCoords = new float[4];
	public float lastRotation;
	public final PointF middlePoint = new PointF();

	public float alpha = 1; // tag的透明度

	public boolean symmetry = false; // 是否对称

	/**
	 * Multiplies the tag's size on the canvas; onDraw divides the button size by it so the buttons
	 * keep their screen size.
	 */
	public float scale = 1; // 当前缩放倍数，有缩放时使用

	/**
	 * Axis-aligned screen box of the scaled tag, ignoring rotation, rebuilt on every onDraw.
	 */
	public final RectF frameRect = new RectF();
	public final RectF originalRect = new RectF(); // 初始矩形，也就是未做平移和缩放操作下的范围
	/**
	 * Content rect filled by the subclass in updateContentRect.
	 */
	public final RectF tagRect = new RectF();
	public final RectF scaleRotateButtonRect = new RectF();// 旋转-缩放按钮
	public final RectF deleteButtonRect = new RectF(); // 删除按钮
	public final RectF symmetryButtonRect = new RectF(); // 对称按钮
	public final RectF bottomLeftRect = new RectF(); // 左下角区域

	/**
	 * 场景下可使用的当前，场景区有效的内容矩形
	 */
	public RectF getFrameRect() {
		return frameRect;
	}

	public abstract void updateContent(); // 进行更新内容方法

	public abstract void updateContentRect(RectF outSideRect);

	public abstract void drawContent(Canvas canvas, RectF contentRect);

	public boolean focusStatus = false; // 获取焦点状态或者失去焦点状态

	/**
	 * Margin between tagRect and the border; by default it is half of buttonSize.
	 */
	public float tagPadding = 0;
	/**
	 * Captured in onDraw after translate, rotate and scale but before mirroring; its inverse maps
	 * touches into tag-local coordinates.
	 */
	public final Matrix canvasMatrix = new Matrix();// 缓存操作矩阵
	public final Matrix inverseMatrix = new Matrix(); // 上述矩阵的逆矩阵
	public final Camera camera = new Camera();
	public final Matrix cameraMatrix = new Matrix();
	public boolean editStatus = false; // 编辑模式下是否可操作

	public int gravity = Gravity.CENTER; // 摆放方向

	/**
	 * Becomes true once and stays true; it decides whether onSizeChanged rescales at once or
	 * defers the rescale.
	 */
	public boolean tagInit = false;

	public int getGravity() {
		return gravity;
	}

	// 获取当前TAG 的水平偏移量
	public float getHorizontalOffset() {
		float width = originalRect.width();
		float offsetX = tagPadding + width / 2;
		// Anchors the tag centre: LEFT puts its left border tagPadding from the view edge, RIGHT
		// does the same from the right edge, and any other horizontal gravity centres it. E.g.
		// view width 1080, originalRect width 300, padding 26: LEFT 176, centre 540, RIGHT 904.
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		// 更新摆放处理，由空洞的tag 进行偏移从而获取，目的在于位于视图中的位置
		case Gravity.LEFT:
			break;
		default:
			offsetX = (getWidth() >> 1);
			break;
		case Gravity.RIGHT:
			offsetX = getWidth() - width / 2 - tagPadding;
			break;
		}
		return offsetX;
	}

	/**
	 * getHorizontalOffset 不同的垂直偏移量
	 */
	public float getVerticalOffset() {
		float height = originalRect.height();
		float offsetY = tagPadding + height / 2;
		// Same rule vertically: TOP, BOTTOM, otherwise centred.
		switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
		// 更新摆放处理，由空洞的tag 进行偏移从而获取，目的在于位于视图中的位置
		case Gravity.TOP:
			break;
		default:
			offsetY = (getHeight() >> 1);
			break;
		case Gravity.BOTTOM:
			offsetY = getHeight() - height / 2 - tagPadding;
			break;
		}
		return offsetY;
	}

	public void setIsOnEditStatus(boolean editStatus) {
		this.editStatus = editStatus;
	}

	public float getTagPadding() {
		return tagPadding;
	}

	public RectF getTagRect() {
		return tagRect;
	}

	public void setTagPadding(int padding) {
		this.tagPadding = padding;
	}

	public float getTagOriWidth() {
		return originalRect.width();
	}

	/**
	 * @return 获取tag 的高度
	 */
	public float getTagOriHeight() {
		return originalRect.height();
	}

	/**
	 * Set when a restore arrives before the view has a size; onDraw consumes it on the first draw
	 * with nonzero width and height.
	 */
	public boolean restorePending = false;
	public RestoreRunnable pendingRunnable = null;

	/*
	 * 还原需要先做缓存操作
	 */
	public float pendingWidth, pendingHeight, pendingTranslateY,
			pendingTranslateX, pendingRotation, pendingScale;

	/**
	 * When non-null, onDraw's deferred restore applies this full config instead of the pending
	 * transform values.
	 */
	public HashMap pendingConfig = null;

	public String themeDirectory;

	public void setFocusStatus(boolean focusStatus) {
		this.focusStatus = focusStatus;
		postInvalidate();
	}

	/**
	 * 设置摆放点
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
		postInvalidate();
	}

	@Override
	public void setTagScale(float scale) {
		// Rejects negatives but allows 0; unlike setScale it does not clamp to 1, and it notifies
		// the callback.
		if (scale < 0) {
			return;
		}
		this.scale = scale;
		if (operationChangeCallback != null) {
			operationChangeCallback.onScaleChange(this.scale);
		}
		postInvalidate();
	}

	public void setControlCallback(OnControlCallback controlCallback) {
		this.controlCallback = controlCallback;
	}

	@Override
	public void setOperationChangeCallback(TagOperationChangeCallback callback) {
		this.operationChangeCallback = callback;
	}

	public void setTagCallback(TagCallback callback) {
		this.tagCallback = callback;
	}

	public void setThemeDirectory(String themeDirectory) {
		this.themeDirectory = themeDirectory;
	}

	/**
	 * 直接还原，保持所见即所得，更新 translateX，translateY，如果此时的width，height 为 0 即等价于在onSizeChanged 等待调用传入的传入变量情况下， 添加延时状态。
	 * 
	 * @param width
	 *            还原的宽度
	 * @param height
	 *            .....高度
	 * @param oriTranslateX
	 *            平移的x轴相对于 widht 的 oriTranslateX 偏移量
	 * @param oriTranslateY
	 *            平移的y轴相对于 height 的偏移量
	 * @param rotation
	 *            旋转
	 * @param scale
	 *            缩放
	 */
	public void restore(float width, float height, float oriTranslateX,
			float oriTranslateY, float rotation, float scale) {
		// With no size yet the values are only stored; onDraw applies them through applyTransform
		// once getWidth and getHeight are nonzero.
		if (getWidth() == 0 || getHeight() == 0) {
			this.restorePending = true;
			this.pendingWidth = width;
			this.pendingHeight = height;
			this.pendingTranslateX = oriTranslateX;
			this.pendingTranslateY = oriTranslateY;
			this.pendingRotation = rotation;
			this.pendingScale = scale;
			// 可能setScale 的同等的大小，没有发生size的变化，要判断并刷新一下
			postInvalidate();
		} else {
			// 已绘制的情况下进行算法的套用
			applyTransform(width, height, oriTranslateX, oriTranslateY, rotation, scale);
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// widht or height 为0 导致的还原未成功
		if (restorePending && getWidth() != 0 && getHeight() != 0) {
			// 应用当前的绑定的完整配置
			if (pendingConfig != null) {
				// 全配置模式
				applyConfig(pendingConfig);
			} else {
				// 半配置模式
				applyTransform(pendingWidth, pendingHeight, pendingTranslateX,
						pendingTranslateY, pendingRotation, pendingScale);
			}
			// Cleared after the one application, so a deferred restore runs once.
			restorePending = false;
		}
		// 更新绘制内容
		updateContent();
		// The subclass updates content and then fills tagRect; originalRect is tagRect grown by
		// tagPadding on every side, e.g. 200x100 with padding 26 gives 252x152.
		updateContentRect(tagRect);
		originalRect.left = tagRect.left - tagPadding;
		originalRect.top = tagRect.top - tagPadding;
		originalRect.right = tagRect.width() + originalRect.left + 2 * tagPadding;
		originalRect.bottom = tagRect.height() + originalRect.top + 2 * tagPadding;

		// 计算内部按钮数据
		float changefiedButtonSize = buttonSize / scale;

		// Buttons are centred on the corners of an origin-centred box of originalRect's size, in
		// tag-local units: symmetry bottom-left, scale/rotate bottom-right, delete top-left. Their
		// side is buttonSize / scale so they appear buttonSize pixels wide after canvas.scale,
		// e.g. 78 / 1.5 = 52 local units.
		symmetryButtonRect.left = -originalRect.width() / 2
				- changefiedButtonSize / 2;
		symmetryButtonRect.top = originalRect.height() / 2 - changefiedButtonSize
				/ 2;
		symmetryButtonRect.right = symmetryButtonRect.left + changefiedButtonSize;
		symmetryButtonRect.bottom = symmetryButtonRect.top + changefiedButtonSize;

		scaleRotateButtonRect.left = originalRect.width() / 2 - changefiedButtonSize
				/ 2;
		scaleRotateButtonRect.top = originalRect.height() / 2 - changefiedButtonSize
				/ 2;
		scaleRotateButtonRect.right = scaleRotateButtonRect.left
				+ changefiedButtonSize;
		scaleRotateButtonRect.bottom = scaleRotateButtonRect.top
				+ changefiedButtonSize;

		deleteButtonRect.left = -originalRect.width() / 2 - changefiedButtonSize
				/ 2;
		deleteButtonRect.top = -originalRect.height() / 2 - changefiedButtonSize / 2;
		deleteButtonRect.right = deleteButtonRect.left + changefiedButtonSize;
		deleteButtonRect.bottom = deleteButtonRect.top + changefiedButtonSize;

		bottomLeftRect.left = -originalRect.width() / 2 - changefiedButtonSize / 2;
		bottomLeftRect.top = originalRect.height() / 2 - changefiedButtonSize / 2;
		bottomLeftRect.right = deleteButtonRect.left + changefiedButtonSize;
		bottomLeftRect.bottom = scaleRotateButtonRect.top + changefiedButtonSize;

		// Notifies tagCallback on the first draw with non-empty content; the flag is raised even
		// when no callback is set.
		if (!tagInit) {
			if (tagRect.width() > 0 && tagRect.height() > 0) {
				// 延时调用了一次之后就不再触发了
				if (this.tagCallback != null) {
					this.tagCallback.onTagInit(this);
				}
				tagInit = true;
			}
		}

		// 矫正frameRect 矩形的偏移量
		float offsetX = getHorizontalOffset();
		float offsetY = getVerticalOffset();
		// The offsets below keep originalRect's size, and the four assignments after them replace
		// every edge. As a result frameRect is centred on the anchor plus the translation, with
		// its size multiplied by scale, e.g. 252x152 at scale 2 becomes 504x304.
		frameRect.set(originalRect); // 用原始数据去动态获取
		// 直接平移的坐标，设置为左上角的 -----o offsetX, offsetY 分别是宽高的一半
		frameRect.offset(frameRect.width() / 2, frameRect.height() / 2);
		frameRect.offset(offsetX - frameRect.width() / 2,
				offsetY - frameRect.height() / 2);
		frameRect.offset(translateX, translateY);

		// 按缩放重新计算范围
		float scaleWidthOffset = frameRect.width() * (scale) / 2;
		float scaleHeightOffset = frameRect.height() * (scale) / 2;

		// 指定固定点的 Scale
		frameRect.left = offsetX + translateX - scaleWidthOffset;
		frameRect.top = offsetY + translateY - scaleHeightOffset;
		frameRect.right = offsetX + translateX + scaleWidthOffset;
		frameRect.bottom = offsetY + translateY + scaleHeightOffset;

		// 由原始经过 gravity偏移过的原点
		canvas.translate(getHorizontalOffset(), getVerticalOffset());
		canvas.translate(translateX, translateY); // 平移
		canvas.rotate(rotation); // 旋转
		canvas.scale(scale, scale); // 缩放

		// 记录不变量
		canvas.getMatrix(canvasMatrix);
		canvasMatrix.invert(inverseMatrix);

		canvas.save(); // 产生一个副本，等会回滚状态，让内容物自己去动态表达效果
		camera.save();
		// 3d 形变也是可逆的
		if (symmetry) {
			// A 180° turn about Y mirrors the content left to right through the tag origin.
			camera.rotateY(180);
		}
		// 与手机屏幕是平行的
		camera.getMatrix(cameraMatrix);
		canvas.concat(cameraMatrix);
		camera.restore();

		// 绘制内容
		drawContent(canvas, tagRect);
		// The border is drawn while mirrored; the buttons are drawn after the restore, so
		// mirroring does not move them.
		if (focusStatus) {
			canvas.drawRect(originalRect, borderPaint);
			canvas.restore();
			// 绘制按钮二选
			canvas.drawBitmap(symmetryBitmap, null, symmetryButtonRect, null);
			canvas.drawBitmap(controlBitmap, null, scaleRotateButtonRect, bitmapPaint);
			canvas.drawBitmap(deleteBitmap, null, deleteButtonRect, bitmapPaint);
		}
		if (pendingRunnable != null) {
			// 没有初始化过 元素，通知刷新一次导致的
			post(pendingRunnable);
			// Posted once after this draw and then cleared, so the deferred rescale from
			// onSizeChanged runs after the content rect exists.
			pendingRunnable = null;
		}
	}

	/**
	 * 获取该标签的透明度
	 */
	@Override
	public float getTagAlpha() {
		return alpha;
	}

	/**
	 * 设置标签透明度，实际效果由子类在 onAlphaChanged 中实现
	 * 
	 * @param alpha
	 *            透明度
	 */
	@Override
	public final void setTagAlpha(float alpha) {
		this.alpha = alpha;
		// The subclass hook runs before the redraw is queued.
		onAlphaChanged(alpha);
		postInvalidate();
	}

	/**
	 * 子类实现，用于绘制透明度
	 */
	public void onAlphaChanged(float alpha) {

	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// After init the tag is rescaled from the old size at once. Before init a rescale is
		// posted to run after the next draw, except on first layout, where oldw is 0 and there is
		// no size to scale from.
		if (isTagInit()) {
			applyTransform(oldw, oldh, translateX, translateY, rotation, scale);
		} else {
			// 超前显示了参数，要刷新一下区域
			if (oldw != 0) {
				pendingRunnable = new RestoreRunnable(oldw, this, oldh, 2);
			}
		}
	}

	/** RestoreRunnable 2 (posted after the next draw): the tag taken back from the size it had before to the new one. */
	@Override
	public Object onHostCall(Class<?> from, int which, Object[] args) {
		// The Integer values at positions 0 and 2 match the oldw and oldh that onSizeChanged gives
		// RestoreRunnable; the present translation and scale are rescaled from that size.
		unnamed.HostLambda kept = unnamed.HostLambda.current();
		applyTransform((Integer) kept.arg(0), (Integer) kept.arg(2), translateX, translateY, rotation, scale);
		return null;
	}

	/**
	 * 更新tag 相关的参数信息，还原
	 */
	public final void applyTransform(float oriWidth, float oriHeight,
			float oriTranslateX, float oriTranslateY, float rotation, float scale) {
		// 比较相对于大小的差距
		float widthScale = getWidth() / oriWidth;
		float heightScale = getHeight() / oriHeight;

		// Ratios of current to old size rescale the offsets; e.g. a width going from 1080 to 540
		// gives 0.5, turning translateX 200 into 100. This is float division, so an old size of 0
		// gives an infinite or NaN ratio rather than an exception.
		this.translateX = oriTranslateX * widthScale;
		this.translateY = oriTranslateY * heightScale;
		this.rotation = rotation;
		// Scale follows whichever axis changed more: a width ratio of 0.5 and a height ratio of
		// 0.8 give scale * 0.5.
		this.scale = Math.abs(widthScale - 1.0) > Math.abs(heightScale - 1.0)
				? scale * widthScale
				: scale * heightScale;

		if (operationChangeCallback != null) {
			operationChangeCallback.onScaleChange(this.scale);
		}
		postInvalidate();
	}

	// 判断 x，y 经逆矩阵映射后是否在矩形范围内部
	public final boolean isPointInRect(float x, float y, RectF rect) {
		// inverseMatrix is whatever the last onDraw left; before any draw it is the identity, so
		// points are tested in raw view coordinates.
		float[] point = new float[2];
		float[] xys = new float[] { x, y };
		inverseMatrix.mapPoints(point, xys);
		if (rect.contains(point[0], point[1])) {
			return true;
		}

		return false;
	}

	/**
	 * 判断x，y 在可缩放、旋转 的区域
	 */
	public final boolean isDownInScaleRect(float x, float y) {
		// Grows the button's hit area by 5 tag-local units per side, which is 5 * scale pixels on
		// screen.
		RectF borderRect = new RectF(scaleRotateButtonRect);
		borderRect.left -= 5;
		borderRect.top -= 5;
		borderRect.right += 5;
		borderRect.bottom += 5;
		return isPointInRect(x, y, borderRect);
	}

	/**
	 * 判断x，y 是否在按钮的区域
	 */
	public boolean isDownInButtonRect(float x, float y) {
		return isPointInRect(x, y, deleteButtonRect)
				|| isPointInRect(x, y, symmetryButtonRect) || isDownInScaleRect(x, y);
	}

	/**
	 * 判断x，y 是否在贴图的区域，贴图的触控区域要比本身的图片大一点点
	 */
	public boolean isDownInFrameRect(float x, float y) {
		// The hit area is originalRect plus another tagPadding per side, then at least 30 more
		// local units. Below scale 1, 30 / scale wins, e.g. scale 0.5 adds 60 local units, still
		// 30 pixels on screen.
		RectF borderRect = new RectF(originalRect.left - tagPadding,
				originalRect.top - tagPadding,
				originalRect.right + tagPadding,
				originalRect.bottom + tagPadding);
		// 还要拓展触控范围，这样得到的焦点范围不受图的大小影响，至少有足够的触控面积进行操作
		float increaseScale = Math.max(30 / scale, 30);
		borderRect.inset(-increaseScale, -increaseScale);
		return isPointInRect(x, y, borderRect);
	}

	public boolean isTagInit() {
		return tagInit;
	}

	public boolean isOnEditStatus() {
		return this.editStatus;
	}

	public boolean isOnFocusStatus() {
		return this.focusStatus;
	}

	// 还原完整配置
	public final void applyConfig(final HashMap config) {
		// Missing or unparsable numbers fall back to 0 through DiyUtil, except scale, which
		// defaults to 1.
		pendingWidth = DiyUtil.parseFloat((String) config.get("width"));
		pendingHeight = DiyUtil.parseFloat((String) config.get("height"));
		pendingTranslateX = DiyUtil.parseFloat((String) config.get("translateX"));
		pendingTranslateY = DiyUtil.parseFloat((String) config.get("translateY"));
		pendingRotation = DiyUtil.parseFloat((String) config.get("rotation"));
		pendingScale = DiyUtil.parseFloat((String) config.get("scale"), 1);

		// Boolean.valueOf never throws, so null or any text other than a case-insensitive "true"
		// gives false.
		symmetry = DiyUtil.parseBoolean((String) config.get("isSymmetry"), false);
		gravity = TagGravity
				.toViewGravity(DiyUtil.parseInt((String) config.get("gravity"), Gravity.CENTER));

		// Goes through setTagAlpha, so the subclass's onAlphaChanged sees the restored alpha
		// before the transform is applied.
		setTagAlpha(DiyUtil.parseFloat((String) config.get("alpha"), 1));
		// 设置状态参数后进行 触发算法更新程序，进行绘制所见即所得
		applyTransform(pendingWidth, pendingHeight, pendingTranslateX,
				pendingTranslateY, pendingRotation, pendingScale);

		// Errors from the subclass config are printed and swallowed, and the base state already
		// applied stays in place.
		try {
			// 尝试性执行外部附加配置
			applyExtraConfig(config);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置平移量
	 */
	@Override
	public void setTranslate(float translateX, float translateY) {
		this.translateX = translateX;
		this.translateY = translateY;
		postInvalidate();
	}

	/**
	 * 设置缩放倍数，限制在 0 - 1 之间
	 */
	public void setScale(float scale) {
		// Clamped to [0, 1], so 1.5 becomes 1; an unchanged value skips the redraw, and no scale
		// callback is sent.
		float limitedScale = Math.max(Math.min(scale, 1), 0);
		if (limitedScale == this.scale) {
			return;
		}
		this.scale = limitedScale;
		postInvalidate();
	}

	/**
	 * 获取当前的缩放倍数
	 */
	@Override
	public float getTagScale() {
		return scale;
	}

	/**
	 * @return 获取还原场景的缩放倍数
	 */
	public float getRestoreScale() {
		return scale;
	}

	/**
	 * 本身具备缩放属性
	 *
	 * @param scale
	 *            缩放的倍数
	 */
	@Override
	public void postTagScale(float scale) {
		if (scale < 0) {
			return;
		}
		// Multiplies the current scale, e.g. 0.8 then 1.5 gives 1.2; there is no callback and no
		// upper limit.
		this.scale *= scale;
		postInvalidate();
	}

	/**
	 * 删除 view
	 */
	public void removeSelfView() {
		// This method only reports to onDelete and detaches nothing itself.
		if (controlCallback != null) {
			controlCallback.onDelete(this);
		}
		invalidate();
	}

	public final HashMap<String, String> getConfig() {
		HashMap config = new HashMap<>();
		// Exceptions from fillConfig or the subclass are printed, and the partly filled map is
		// still returned.
		try {
			fillConfig(config);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}

	public final void restore(HashMap<String, String> config) {
		// Same deferral as the six-argument restore, but the whole map is kept and onDraw passes
		// it to applyConfig.
		if (getWidth() == 0 || getHeight() == 0) {
			this.restorePending = true;
			this.pendingConfig = config;
		} else {
			applyConfig(config);
		}
	}

	// 执行设置移动的偏移量，会存在移除屏幕外的可能
	@Override
	public void postTranslate(float translateX, float translateY) {
		this.translateX += translateX;
		this.translateY += translateY;
		postInvalidate();
	}

	/**
	 * 计算点 x, y 到原点的角度，相对于画布的角度的一个变体
	 */
	public final float getAngleToPoint(float pointX, float pointY) {
		// 求真实的锚点
		float[] points = new float[2];
		float[] xys = new float[] { pointX, pointY };
		inverseMatrix.mapPoints(points, xys); // 求逆真实的点
		// Negating the local point and mapping it back gives the touch reflected through the tag
		// centre. The vector from that point to the touch is twice the vector from the centre, so
		// the angle is the touch's angle about the centre.
		float[] centerPoint = new float[] { -points[0], -points[1] };
		canvasMatrix.mapPoints(points, centerPoint);
		float centerX = points[0];
		float centerY = points[1];
		double y = pointY - centerY;
		double x = pointX - centerX;
		// atan2 gives -180 to 180 degrees in screen coordinates, where y grows downward.
		double radians = Math.atan2(y, x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * 计算x,y 到原点的距离，相交平行画布的变体
	 */
	public final float getDistanceToPoint(float pointX, float pointY) {
		// 求真实的锚点
		float[] points = new float[2];
		float[] xys = new float[] { pointX, pointY };
		inverseMatrix.mapPoints(points, xys); // 求逆真实的点
		float[] centerPoint = new float[] { -points[0], -points[1] };
		// As in getAngleToPoint, the reference is the touch reflected through the centre, so the
		// result is twice the on-screen distance from the centre; scaling divides two such values,
		// so the factor cancels.
		canvasMatrix.mapPoints(points, centerPoint);
		float centerX = points[0];
		float centerY = points[1];
		float y = pointY - centerY;
		float x = pointX - centerX;
		return (float) Math.sqrt(y * y + x * x);
	}

}
