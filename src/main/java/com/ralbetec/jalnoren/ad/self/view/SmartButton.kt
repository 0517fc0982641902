/*
 * Draws a download button with a rounded background, a progress fill while downloading, and a text
 * chosen from its state, and it drives an OkDownloadUtil download when clicked. Callers set it up
 * through initButtonStatus, which stores the URL, the download-or-detail mode, the package and the
 * deeplink, then maps the status OkDownloadUtil already holds onto ButtonState. Each click goes
 * through performClickAction, which chooses start, pause, resume, retry, cancel, install or
 * open-detail from the current state. The listener built in downloadApk feeds progress and state
 * back into setProgress and updateState, and each of those rewrites the text and requests a
 * redraw. isRunning stops a second download from starting and decides between resuming and
 * restarting.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil
import com.ralbetec.jalnoren.ad.apibase.util.download.IDownloadProgressListener
import com.ralbetec.jalnoren.ad.apibase.util.download.OkDownloadUtil
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus

/**
 * 智能下载按钮组件
 * 支持下载、暂停、取消等功能，可直接在外部条用
 * 可显示下载进度和状态，支持点击操作
 * 支持自定义属性，如圆角、进度颜色、背景颜色等
 * 支持自定义文本内容（正常状态、初始文本、进度文本、完成文本、失败文本）
 */
class SmartButton : AppCompatButton {

    /**
     * 按钮状态枚举
     * - NORMAL: 正常状态，显示"立即下载"文本
     * - DOWNLOADING: 下载中状态，显示进度百分比
     * - PAUSED: 暂停状态，显示可继续下载提示
     * - COMPLETED: 下载完成状态，显示"立即安装"文本
     * - FAILED: 下载失败状态，显示"下载失败"文本
     */
    enum class ButtonState {
        NORMAL,     // 正常状态
        DOWNLOADING,// 下载中
        PAUSED,     // 暂停
        COMPLETED,  // 下载完成
        FAILED,     // 下载失败
        /**
         * CANCELED shows the same text as NORMAL, but clicking it first cancels the URL's download
         * and then resets.
         */
        CANCELED    // 下载取消
    }

    // 下载进度 (0-100)
    private var progress: Int = 0

    // 当前按钮状态
    private var _buttonState: ButtonState = ButtonState.NORMAL

    // 当前操作的下载地址
    private var downloadUrl: String = ""

    // 当前操作的详情包名
    private var apkPackage: String? = null

    // 当前操作的详情deeplink链接
    private var apkDeeplink: String? = null

    // 当前的下载是否在进行
    private var isRunning = false

    // 当前的下完载地址
    private var downloadCompleteUrl: String? = null

    // 当前的下载是否是按钮还是详情按钮
    private var isDownloadType = true

    // 进度条的圆角半径
    private var cornerRadius: Float = 0f

    // 进度条的线宽
    private var strokeWidth: Float = 0f

    // 画笔：用于绘制进度条
    private lateinit var progressPaint: Paint

    // 画笔：用于绘制背景
    private lateinit var backgroundPaint: Paint

    // 用于绘制进度区域的矩形
    private var progressRect = RectF()

    // 用于绘制背景的矩形
    private var backgroundRect = RectF()

    // 正常状态文本
    private var normalText: String = "查看详情"

    // 初始文本（当进度为0时显示）
    private var initialText: String = "立即下载"

    // 进度文本模板（%d会被替换为实际进度）
    private var progressText: String = "%d%%"

    // 完成文本
    private var completedText: String = "立即安装"

    // 失败文本
    private var failedText: String = "下载失败"

    // 暂停文本
    private var resumeText: String = "继续下载"

    /**
     * 构造函数：在代码中直接创建按钮
     * @param context 上下文环境
     */
    constructor(context: Context) : super(context) {
        // With null attrs, obtainStyledAttributes gives no values, so every attribute in init
        // falls back to its default.
        init(null)
    }

    /**
     * 构造函数：在XML布局中使用该按钮
     * @param context 上下文环境
     * @param attrs 自定义属性集合
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    /**
     * 构造函数：带样式属性的创建
     * @param context 上下文环境
     * @param attrs 自定义属性集合
     * @param defStyleAttr 默认样式属性
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(attrs)
    }

    /**
     * 初始化按钮
     * @param attrs 自定义属性集合
     */
    private fun init(attrs: AttributeSet?) {
        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.AdSelfSmartButton
        )

        // getDimension returns pixels, so when the attribute is absent the corner radius is 8px
        // whatever the screen density.
        try {
            // 读取布局中定义的各项属性
            cornerRadius = typedArray.getDimension(
                R.styleable.AdSelfSmartButton_ad_self_cornerRadius, 8f
            )
            strokeWidth = typedArray.getDimension(
                R.styleable.AdSelfSmartButton_ad_self_strokeWidth, 4f
            )
            // The framework color is the fallback only when the layout gives no progress color
            // attribute.
            val progressColor = typedArray.getColor(
                R.styleable.AdSelfSmartButton_ad_self_progressColor,
                resources.getColor(android.R.color.holo_blue_light, null)
            )
            val backgroundColor = typedArray.getColor(
                R.styleable.AdSelfSmartButton_ad_self_backgroundColor,
                resources.getColor(android.R.color.darker_gray, null)
            )

            // 从属性集合中读取自定义文本（为空时使用默认值）
            normalText = typedArray.getString(
                R.styleable.AdSelfSmartButton_ad_self_normalText
            ) ?: normalText
            initialText = typedArray.getString(
                R.styleable.AdSelfSmartButton_ad_self_initialText
            ) ?: initialText
            // A custom progressText is later passed to String.format with the progress Int. It
            // therefore needs one integer placeholder, and %% for a literal percent sign; for
            // example "%d%%" with 40 gives "40%".
            progressText = typedArray.getString(
                R.styleable.AdSelfSmartButton_ad_self_progressText
            ) ?: progressText
            completedText = typedArray.getString(
                R.styleable.AdSelfSmartButton_ad_self_completedText
            ) ?: completedText
            failedText = typedArray.getString(
                R.styleable.AdSelfSmartButton_ad_self_failedText
            ) ?: failedText

            // 初始化进度条画笔
            progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = progressColor            // 进度条颜色
                style = Paint.Style.FILL         // 填充样式
            }

            // 初始化背景画笔
            backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = backgroundColor         // 背景颜色
                style = Paint.Style.FILL        // 填充样式
            }

            // 设置初始按钮文本
            updateButtonText()

            // 设置文本居中
            gravity = Gravity.CENTER

            // 设置点击监听
            setOnClickListener { performClickAction() }

        } finally {
            // 释放资源
            typedArray.recycle()
        }
    }

    /**
     * 绘制按钮内容
     * 重写此方法实现背景和进度条的绘制
     * @param canvas 画布对象
     */
    override fun onDraw(canvas: Canvas) {
        // 设置背景绘制区域（整个按钮）
        backgroundRect.set(0f, 0f, width.toFloat(), height.toFloat())

        // 绘制圆角背景
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)

        // 如果是下载中状态，绘制进度条
        if (_buttonState == ButtonState.DOWNLOADING) {
            // 计算进度宽度（根据进度百分比）
            val progressWidth = width * progress / 100f

            // 设置进度条绘制区域
            progressRect.set(0f, 0f, progressWidth, height.toFloat())

            // 绘制圆角进度条
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        }

        // 调用父类方法绘制文本
        super.onDraw(canvas)
    }

    /**
     * 根据当前状态处理按钮点击
     */
    private fun performClickAction() {
        // Pause and resume only ask OkDownloadUtil to act, and the visible state changes when the
        // listener reports back. FAILED and CANCELED are different: they reset the button right
        // away.
        when (_buttonState) {
            ButtonState.NORMAL -> {
                // In detail mode a NORMAL click never downloads; it tries to open the app by
                // deeplink instead.
                if (isDownloadType) {
                    startDownload()
                } else {
                    performDetailClick()
                }
            }

            ButtonState.DOWNLOADING -> pauseDownload()
            // coverButtonStatus never sets isRunning, so a PAUSED state restored by
            // initButtonStatus takes the startDownload path with a new listener instead of
            // resuming.
            ButtonState.PAUSED -> if (isRunning) resumeDownload() else startDownload()
            // Only the COMPLETED callback sets downloadCompleteUrl. A COMPLETED state restored by
            // initButtonStatus therefore passes null here, and installApk turns the button to
            // FAILED.
            ButtonState.COMPLETED -> installApk(downloadCompleteUrl)
            ButtonState.FAILED -> {
                // reset must run first because it clears isRunning; otherwise downloadApk would
                // return early and the retry would do nothing.
                reset()
                startDownload()
            }

            ButtonState.CANCELED -> {
                cancelDownload()
                reset()
            }
        }
    }

    /**
     * 设置详情包名和链接
     * @param appPackage 应用包名
     * @param deeplink 跳转链接
     */
    private fun setDetailInfo(appPackage: String?, deeplink: String?) {
        this.apkPackage = appPackage
        this.apkDeeplink = deeplink
    }

    /**
     * 详情按钮点击操作
     */
    private fun performDetailClick() {
        // All three checks must pass. An empty package or deeplink goes straight to the toast
        // without calling PackageUtil.
        if (!apkPackage.isNullOrEmpty()
            && !apkDeeplink.isNullOrEmpty()
            && PackageUtil.checkPackage(context, apkPackage)
        ) {
            // apkDeeplink is known to be non-empty here, so toString yields the link itself.
            PackageUtil.openApp(context, apkDeeplink.toString())
        } else {
            Toast.makeText(context, "查看详情", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 设置下载地址
     * @param url 下载地址
     * @param isDownload 是否是下载按钮
     */
    private fun setDownloadInfo(url: String, isDownload: Boolean) {
        this.downloadUrl = url
        this.isDownloadType = isDownload
    }

    /**
     * 更新下载进度
     * @param percent 下载百分比 (0-100)
     */
    private fun setProgress(percent: Int) {
        // 确保进度在0-100之间
        progress = percent.coerceIn(0, 100)

        // 更新按钮文本
        updateButtonText()

        // 请求重绘
        invalidate()
    }

    /**
     * 更新按钮状态
     * @param newState 新的按钮状态
     */
    private fun updateState(newState: ButtonState) {
        // Changing state leaves progress alone, so a later DOWNLOADING redraw uses the last
        // reported progress.
        _buttonState = newState
        updateButtonText() // 更新按钮文本
        invalidate()        // 请求重绘
    }

    /**
     * 重置为正常状态（用于下载失败后重试）
     */
    private fun reset() {
        // reset writes the fields directly and keeps downloadUrl, the mode and
        // downloadCompleteUrl, so a retry reuses the same URL.
        progress = 0                  // 重置进度
        isRunning = false             // 重置运行标志位
        _buttonState = ButtonState.NORMAL      // 恢复正常状态
        updateButtonText()             // 更新文本
        invalidate()                   // 重绘
    }

    /**
     * 开始下载
     */
    private fun startDownload() {
        // 如果URL为空，不执行下载
        if (isDownloadType) {
            // With an empty URL the click does nothing, and the button stays in whatever state the
            // caller left it.
            if (downloadUrl.isEmpty()) return
            // Passing this as the target means every listener callback updates this same button.
            downloadApk(downloadUrl, this)
        }
    }

    /**
     * 暂停下载
     */
    private fun pauseDownload() {
        // The PAUSED state appears only when the listener's updateState reports it, not here.
        OkDownloadUtil.pauseDownload(downloadUrl)
    }

    /**
     * 继续下载（从暂停状态恢复）
     */
    private fun resumeDownload() {
        OkDownloadUtil.resumeDownload(downloadUrl)
    }

    /**
     * 取消下载
     */
    private fun cancelDownload() {
        // Clearing isRunning lets a later click start a fresh download through downloadApk.
        isRunning = false
        OkDownloadUtil.cancelDownload(downloadUrl)
    }

    /**
     * 检查下载按钮的状态
     */
    private fun coverButtonStatus(downloadUrl: String) {
        // Each listed status maps one to one onto ButtonState without touching progress or
        // isRunning. Any status that is not listed shows NORMAL.
        when (OkDownloadUtil.queryDownloadStatus(downloadUrl)) {
            DownloadStatus.COMPLETED -> {
                updateState(ButtonState.COMPLETED)
            }

            DownloadStatus.DOWNLOADING -> {
                updateState(ButtonState.DOWNLOADING)
            }

            DownloadStatus.PAUSED -> {
                updateState(ButtonState.PAUSED)
            }

            DownloadStatus.FAILED -> {
                updateState(ButtonState.FAILED)
            }

            DownloadStatus.CANCELED -> {
                updateState(ButtonState.CANCELED)
            }

            else -> {
                updateState(ButtonState.NORMAL)
            }
        }
    }

    /**
     * 开始下载APK文件
     * @param url 下载地址
     */
    private fun downloadApk(url: String, button: SmartButton) {
        // 如果当前下载进行，不执行下载
        if (isRunning) return

        // 设置下载地址
        this.downloadUrl = url

        // 标记下载进行
        isRunning = true

        // 调用下载工具类
        OkDownloadUtil.startDownload(context, downloadUrl,
            0, object : IDownloadProgressListener {
                // Reported values pass through setProgress, which clamps them to 0-100 and
                // redraws; for example, 150 is drawn as 100.
                override fun setProgress(progress: Int) {
                    button.setProgress(progress)
                }

                // Listener states map one to one onto ButtonState, and any state not listed leaves
                // the button unchanged.
                override fun updateState(state: IDownloadProgressListener.DownloadState, downloadFilePath: String) {
                    when (state) {
                        IDownloadProgressListener.DownloadState.NORMAL -> {
                            button.updateState(ButtonState.NORMAL)
                        }

                        IDownloadProgressListener.DownloadState.DOWNLOADING -> {
                            button.updateState(ButtonState.DOWNLOADING)
                        }

                        IDownloadProgressListener.DownloadState.PAUSED -> {
                            button.updateState(ButtonState.PAUSED)
                        }

                        IDownloadProgressListener.DownloadState.COMPLETED -> {
                            button.updateState(ButtonState.COMPLETED)
                            // isDownloadType is read when the callback fires, so the mode current
                            // at completion decides whether installation starts.
                            if (isDownloadType) {
                                // The path is stored before installing, so a later click in
                                // COMPLETED can install again from it.
                                installApk(downloadFilePath.also { downloadCompleteUrl = it })
                            }
                        }

                        // isRunning stays true after this callback, and only reset or
                        // cancelDownload clear it. That is why a click on FAILED resets before
                        // restarting.
                        IDownloadProgressListener.DownloadState.FAILED -> {
                            // 更新UI为失败状态
                            button.updateState(ButtonState.FAILED)
                        }

                        else -> {
                            // do nothing
                        }
                    }
                }
            })
    }

    /**
     * 安装APK文件
     * @param savePath APK文件保存路径
     */
    private fun installApk(savePath: String?) {
        // A missing path clears progress and isRunning and then shows FAILED, so the next click
        // retries the download.
        if (savePath.isNullOrEmpty()) {
            reset()
            updateState(ButtonState.FAILED)
        } else {
            try {
                // 调用下载工具类的安装方法
                DownloadUtil.install(context, savePath)
            } catch (e: Exception) {
                // Install errors are only printed, and the button stays COMPLETED.
                e.printStackTrace()
            }
        }
    }

    /**
     * 对外获取当前按钮状态
     */
    fun getDownloadState(): ButtonState {
        return _buttonState
    }

    /**
     * 对外方法：初始化按钮状态
     * @param isDownload 是否是下载按钮
     * @param downloadUrl 下载地址
     * @param apkPackage 应用包名
     * @param deeplink 跳转链接
     */
    fun initButtonStatus(
        isDownload: Boolean, downloadUrl: String,
        apkPackage: String, deeplink: String
    ) {
        // 设置下载信息
        setDownloadInfo(downloadUrl, isDownload)

        // 设置详情信息
        setDetailInfo(apkPackage, deeplink)

        // 检查下载按钮的状态
        coverButtonStatus(downloadUrl)
    }

    /**
     * 根据当前状态更新按钮文本
     */
    private fun updateButtonText() {
        // 根据不同状态设置合适的按钮文本
        val buttonText = when (_buttonState) {
            ButtonState.NORMAL -> {
                if (isDownloadType) initialText else normalText
            }

            ButtonState.DOWNLOADING -> progressText.format(progress)
            ButtonState.PAUSED -> resumeText
            ButtonState.COMPLETED -> completedText
            ButtonState.FAILED -> failedText
            ButtonState.CANCELED -> {
                if (isDownloadType) initialText else normalText
            }
        }

        // 更新按钮文本
        text = buttonText
    }

    /**
     * 在Activity或Fragment销毁时取消下载
     */
    override fun onDetachedFromWindow() {
        // Only a download this button started is cancelled. A status restored by initButtonStatus
        // leaves isRunning false, so its download is left alone.
        super.onDetachedFromWindow()
        // 如果当前活动结束或视图被移除，取消下载并清理资源
        if (isRunning) {
            cancelDownload()
        }
    }
}
