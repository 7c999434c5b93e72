/*
 * Draws a floating gift box for the current sale offer: a looping Lottie animation with a close
 * button in its top-end corner, which the user can drag inside its parent and which snaps to the
 * left or right side on release. It can be built in code with an explicit parent and click
 * callback, or inflated from XML, where box size and start side come from styled attributes. Both
 * paths end in init, which builds the children, places the view near a bottom corner once the
 * parent has laid out, and installs touch handling. handleDown records the start point and parent
 * size, handleMove switches to dragging past touchSlop, and handleUp either fires the callback or
 * snaps to an edge. A main-thread Handler removes the view when the offer's time range ends.
 */
package com.lanbenix.billing.view

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.lanbenix.billing.R
import com.lanbenix.billing.ext.timeUntil
import app.sale.SaleOffers
import kotlin.math.sqrt

class GiftBoxFloatingView : FrameLayout {

    /**
     * Side length in pixels of the animation view; the close button is a third of it and the start
     * Y is lifted by twice this value.
     */
    private var size: Int = 200
    private var position: Location = Location.END
    /**
     * Container that dismiss removes the view from and that positioning measures; when null, the
     * actual ViewGroup parent is used instead.
     */
    private var parentView: ViewGroup? = null
    /**
     * Invoked only on a tap in handleUp, never through View's own click listener.
     */
    private var clickListener: (() -> Unit)? = null
    private lateinit var animationView: LottieAnimationView
    private lateinit var closeButton: ImageView
    private val handler = Handler(Looper.getMainLooper())

    private var isTouching = false
    /**
     * Set once movement exceeds touchSlop in the current gesture; it suppresses the click and
     * makes isAtEdge false.
     */
    private var isDragged = false
    private var parentWidth = 0
    private var parentHeight = 0
    private var travelDistance = 0f
    /**
     * Raw screen point of the press, then moved forward on each drag step so every move applies
     * only its own delta.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Threshold in raw pixels, not dp, separating a tap from a drag.
     */
    private val touchSlop = 10

    /**
     * Creates a new [GiftBoxFloatingView] with a custom [initialLocation] that defines which corner it is first positioned at.
     */
    @JvmOverloads
    constructor(
        context: Context,
        parentView: ViewGroup,
        size: Int = 200,
        initialLocation: Location = Location.END,
        onClick: () -> Unit
    ) : super(context) {
        // A null argument can only match View's listener-typed overload, because the lambda
        // overload below does not accept null.
        setOnClickListener(null)
        this.parentView = parentView
        this.size = size
        this.position = initialLocation
        this.clickListener = onClick
        init(context, null)
    }

    /**
     * Both short constructors end in the three-argument one, so XML-built views get no parentView
     * or callback at construction.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnClickListener(null)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.GiftBoxFloatingView,
                defStyleAttr,
                0
            )
            // An XML boxSize overrides the 200 px default.
            size = typedArray.getDimensionPixelSize(R.styleable.GiftBoxFloatingView_boxSize, size)
            val locationIndex =
                typedArray.getInt(R.styleable.GiftBoxFloatingView_initialLocation, position.ordinal)
            // An out-of-range index keeps the current side instead of throwing; index 5 with two
            // entries leaves END.
            position = Location.values().getOrElse(locationIndex) { position }
            typedArray.recycle()
        }
        init(context, attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clearing first stops an attach from stacking a second dismiss timer on the one posted in
        // init.
        handler.removeCallbacksAndMessages(null)
        scheduleAutoHide()
    }

    override fun onDetachedFromWindow() {
        // The pending dismiss is dropped while off-window and posted again on the next attach.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // The listener returns true for every event unless the view sits at an edge and
        // super.onTouchEvent declines it, so View's own touch handling runs only in that state.
        setOnTouchListener touch@{ _, event ->
            val rawX = event.rawX
            val rawY = event.rawY

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> handleDown(rawX, rawY)
                MotionEvent.ACTION_MOVE -> handleMove(rawX, rawY)
                MotionEvent.ACTION_UP -> handleUp(rawX, rawY)
                // A cancelled gesture ends like a drag: no click, and the view snaps to a side.
                MotionEvent.ACTION_CANCEL -> {
                    alpha = 1f
                    isPressed = false
                    animateToEdge(rawX)
                }
            }

            if (isAtEdge()) {
                if (!super.onTouchEvent(event)) return@touch false
            }

            true
        }
    }

    private fun isAtEdge(): Boolean {
        // Exact float comparison: x equals these bounds after positionAtCorner, a clamped drag or
        // a finished edge snap; any drag in the gesture makes this false.
        return !isDragged && (x == 0f || x == (parentWidth - width).toFloat())
    }

    /**
     * Replaces the lambda fired on tap; it is separate from View.OnClickListener.
     */
    fun setOnClickListener(onClick: () -> Unit) {
        clickListener = onClick
    }

    private fun handleDown(rawX: Float, rawY: Float) {
        // The slight fade marks the press; handleUp and ACTION_CANCEL restore full opacity.
        alpha = 0.9f
        isTouching = true
        isDragged = false
        downX = rawX
        downY = rawY
        travelDistance = 0f

        // Get parent view properties
        val parentView = parentView ?: parent as? ViewGroup
        parentView?.let {
            parentHeight = it.height
            parentWidth = it.width
        }
    }

    private fun handleMove(rawX: Float, rawY: Float) {
        val moveX = rawX - downX
        val moveY = rawY - downY
        // Until dragging starts, downX/downY still hold the press point, so this is the total
        // distance from it: moves of 6 and 8 px give 10, not yet over the slop.
        travelDistance = sqrt(moveX * moveX + moveY * moveY)

        if (travelDistance > touchSlop) {
            isDragged = true
        }

        if (isDragged) {
            // The clamp keeps the whole view inside the parent: with parentWidth 1080 and width
            // 200, x stays within 0..880.
            val newX = (x + moveX).coerceIn(0f, (parentWidth - width).toFloat())
            val newY = (y + moveY).coerceIn(0f, (parentHeight - height).toFloat())

            this.x = newX
            this.y = newY

            downX = rawX
            downY = rawY
        }
    }

    private fun handleUp(rawX: Float, rawY: Float) {
        alpha = 1f
        // A tap needs no drag and a release less than 10 px from the press point, compared as
        // squared distance against 100.
        if (!isDragged && isWithinTapRadius(rawX, rawY)) {
            clickListener?.invoke()
        } else {
            isPressed = false
            animateToEdge(rawX)
        }
    }

    private fun isWithinTapRadius(rawX: Float, rawY: Float): Boolean {
        val dx = rawX - downX
        val dy = rawY - downY
        return dx * dx + dy * dy < touchSlop * touchSlop
    }

    private fun animateToEdge(rawX: Float) {
        val viewWidth = width
        val screenWidth = parentWidth
        // The side is picked from the finger's raw screen X against half the parent width: with
        // parentWidth 1080 and width 200, a release at 600 snaps to x 880 and one at 400 snaps to
        // 0.
        val targetX = if (rawX >= (screenWidth / 2).toFloat()) {
            (screenWidth - viewWidth).toFloat()
        } else 0f

        // Only the x property is animated, through its setter; y stays where the drag left it.
        ObjectAnimator.ofFloat(this, "x", x, targetX).apply {
            interpolator = DecelerateInterpolator()
            duration = 500L
            start()
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        elevation = 10f
        // Adopts an existing ViewGroup parent when none was passed in.
        if (parentView == null && parent is ViewGroup) {
            parentView = parent as ViewGroup
        }

        // Create and configure the animation view
        createAnimationView(context)

        // Create close button
        createCloseButton(context)

        // Position the view after layout
        if (parentView != null) {
            // The actual placement waits for the parent's next global layout.
            positionAtCorner()
        } else {
            // Wait for the view to be attached to a parent
            if (!isAttachedToWindow) {
                // One-shot listener: on first attach it adopts the parent, places the view, then
                // removes itself.
                addOnAttachStateChangeListener(object :
                    View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        if (parentView == null && parent is ViewGroup) {
                            parentView = parent as ViewGroup
                        }
                        parentView?.let {
                            positionAtCorner()
                        }
                        removeOnAttachStateChangeListener(this)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        // No action needed
                    }
                })
            }
        }

        // Set up touch listener for dragging behavior
        setupTouchListener()

        scheduleAutoHide()
    }

    private fun scheduleAutoHide() {
        // The offer and its time range come as a pair; without both, no timer is posted and the
        // view stays until closed.
        val (gift, timeRange) = SaleOffers.getCurrentOffer(context)
        if (gift != null && timeRange != null) {
            // The end of the range gives the delay handed to postDelayed, which takes
            // milliseconds.
            val timeToExpire = timeRange.second.timeUntil()
            handler.postDelayed({
                dismiss()
            }, timeToExpire)
        }
    }

    /**
     * Shared by the close button and the expiry timer: it clears children, detaches from
     * parentView and drops pending timers, printing any exception instead of rethrowing it.
     */
    private fun dismiss() {
        try {
            removeAllViews()
            parentView?.removeView(this)
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createCloseButton(context: Context) {
        closeButton = ImageView(context).apply {
            setImageResource(R.drawable.ic_gift_close)
            // Integer division: a size of 200 gives a 66 px button.
            val realSize = size / 3
            val layoutParams = FrameLayout.LayoutParams(realSize, realSize).apply {
                // Top-end gravity sets the button over the animation's corner; margins and padding
                // are raw pixels.
                gravity = Gravity.TOP or Gravity.END
                setMargins(8, 8, 8, 8)
            }
            this.layoutParams = layoutParams
            setPadding(10, 10, 10, 10)
            setOnClickListener {
                dismiss()
            }
        }
        addView(closeButton)
    }

    private fun createAnimationView(context: Context) {
        animationView = LottieAnimationView(context).apply {
            // Set the Lottie animation of the current gift
            val (gift, _) = SaleOffers.getCurrentOffer(context)
            gift?.let {
                // With no current offer no animation is set, and the Lottie view stays empty but
                // sized.
                setAnimation(it.giftBoxResId)
            }

            this.layoutParams = FrameLayout.LayoutParams(size, size)

            // Set repeat count
            repeatCount = LottieDrawable.INFINITE
            
            // Start the animation automatically
            playAnimation()


        }
        // init adds this view before the close button, so the button draws above it.
        addView(animationView)
    }

    /**
     * [Location] depicts where the [GiftBoxFloatingView] is placed that could be a corner of the [parentView]
     */
    enum class Location {
        /**
         * START places x at 0 and END at the parent width minus the view width; the XML attribute
         * maps by ordinal, so reordering changes its meaning.
         */
        START,
        END,
    }

    /**
     * Reset the position of the view to the set [Location] in its [parentView]
     */
    private fun positionAtCorner() {
        val parentView = parentView ?: parent as? ViewGroup
        if (parentView == null) {
            // No parent view to work with
            return
        }

        // Parent width and height are only known after layout, so the listener runs once on the
        // next pass and then removes itself.
        parentView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                parentWidth = parentView.width
                parentHeight = parentView.height

                val startX = if (position == Location.START) 0f
                else (parentWidth - width).toFloat()
                // The box sits twice its size above the bottom: parentHeight 1920, height 200 and
                // size 200 give y 1320.
                val startY = (parentHeight - height).toFloat() - size * 2

                x = startX
                y = startY

                parentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
