/*
 * Binds a feed of DynamicBean posts to vote rows. Each row shows a text card with a cover image, a
 * single video frame, an image banner or no media, then the author header, read count, expandable
 * text, liker avatars, like state and a nested comment list. convert picks the media layout from
 * contentType and fileType, then calls setData for the parts every row shares. Every server path
 * is prefixed with the "file_prefix" value stored in Hawk, or with Api.FILE_URL when none is
 * stored. Banner taps open a full-screen preview through goToBigImage, and clicks inside the
 * nested comments are reported as clicks on the whole row.
 */
package com.jalvazo.skateboardboy.ui.adapter

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.annotation.SingleClick
import com.jalvazo.skateboardboy.net.api.Api
import com.jalvazo.skateboardboy.net.response.DynamicBean
import com.jalvazo.skateboardboy.net.response.FileBean
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity
import com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity
import com.jalvazo.skateboardboy.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.LinkType
import com.jalrano.JalraNo
import xyz.doikki.videocontroller.component.PrepareView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.hawk.Hawk
import com.xw.util.GlideEngine
import com.xw.util.GlideUtil
import com.youth.banner.Banner
import com.youth.banner.loader.GlideImageLoader

class VoteAdapter : BaseQuickAdapter<DynamicBean, BaseViewHolder>(R.layout.item_match_vote) {
    /**
     * Screen width in pixels. It is read on the first video bind and reused to size every later
     * video frame.
     */
    private var width: Int = 0
    private var bannerParams: LinearLayout.LayoutParams? = null
    private var videoParams: LinearLayout.LayoutParams? = null
    /**
     * Set through setMine. While false, setData shows the operate button on each row; while true,
     * it hides it.
     */
    private var isMine = false

    private val type = -100
    private var activity: Activity? = null

    /**
     * Rows are recycled, so each branch sets the visibility of the banner, video container and
     * text card itself; otherwise views from an earlier post could show through. A null item
     * leaves the row untouched.
     */
    override fun convert(holder: BaseViewHolder, item: DynamicBean?) {
        if (item == null) return
        val banner = holder.getView<Banner>(R.id.banner)
        val flContainer = holder.getView<FrameLayout>(R.id.fl_container)
        val textLayout = holder.getView<LinearLayout>(R.id.item_dynamic_text_ll)
        // contentType 1 is a text card. The play button shows only for fileType 1, the title only
        // when it is non-empty, and the content view is always hidden.
        if (item.contentType == 1) {
            textLayout.visibility = View.VISIBLE
            flContainer.visibility = View.GONE
            banner.visibility = View.GONE
            val dynamicPic = holder.getView<RoundedImageView>(R.id.item_dynamic_pic)
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.coverImg, dynamicPic, 0, 0)
            holder.setText(R.id.item_dynamic_title, item.title)
                .setText(R.id.item_dynamic_title2, item.title)
                .setGone(R.id.item_dynamic_pic_btn, item.fileType == 1)
                .setGone(R.id.item_dynamic_title, !TextUtils.isEmpty(item.title))
                .setGone(R.id.item_dynamic_content, false)
        } else {
            textLayout.visibility = View.GONE
            if (item.fileType == 1) {
                var fileBean: FileBean? = null
                var imgUrl: String? = null
                // files must be non-null here. An empty list leaves imgUrl null, which hides all
                // media below.
                if (item.files!!.isNotEmpty()) {
                    fileBean = item.files!![0]
                    imgUrl = fileBean.imgUrl
                }
                if (TextUtils.isEmpty(imgUrl)) {
                    flContainer.visibility = View.GONE
                    banner.visibility = View.GONE
                } else {
                    if (width <= 0) width = mContext.resources.displayMetrics.widthPixels
                    // With no usable width, the frame is a square as wide as the screen.
                    if (fileBean == null || fileBean.width == null || fileBean.width!! <= 0) {
                        videoParams = LinearLayout.LayoutParams(width, width)
                    } else {
                        // Fit the video frame to the height/width ratio of the first file
                        val heightWidth = fileBean.height!! / fileBean.width!!.toFloat()
                        Log.e("<<<<<<<<", "$heightWidth<width>$width")
                        // Tall videos get a frame as high as the screen width, narrowed to keep
                        // the ratio; all others take the full width. On a 1080 px screen, a
                        // 720x1280 file gives ratio 1.78 and a 607x1080 frame, while 1920x1080
                        // gives 0.5625 and a 1080x607 frame.
                        videoParams = if (heightWidth > 1.2) {
                            LinearLayout.LayoutParams((width / heightWidth).toInt(), width)
                        } else {
                            LinearLayout.LayoutParams(width, (width * heightWidth).toInt())
                        }
                    }

                    videoParams?.gravity = Gravity.CENTER_HORIZONTAL
                    flContainer.visibility = View.VISIBLE
                    banner.visibility = View.GONE
                    flContainer.layoutParams = videoParams
                    val mPrepareView = holder.getView<PrepareView>(R.id.prepare_view)
                    val thumb = mPrepareView.findViewById<ImageView>(R.id.thumb)
                    // Only the thumbnail inside the PrepareView is loaded here, center-cropped
                    // from the first file's image url.
                    GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + imgUrl, thumb, 0, 0)
                }
            } else if (item.fileType != 0) {
                flContainer.visibility = View.GONE
                banner.visibility = View.GONE
            } else {
                flContainer.visibility = View.GONE
                val mDataList = ArrayList<String>()
                // fileType 0 builds one banner url from the sixth component of each file. files
                // must be non-null here.
                item.files!!.let {
                    for (fileBean in it) {
                        val imgUrl = fileBean.component6()
                        // Strip the query part of the url
                        val splitStr = imgUrl?.split("?")?.toTypedArray()
                        if (splitStr != null && splitStr.isNotEmpty()) {
                            val fileUrl = Hawk.get("file_prefix", Api.FILE_URL) + splitStr[0]
                            mDataList.add(fileUrl)
                        } else {
                            mDataList.add(Hawk.get("file_prefix", Api.FILE_URL) + imgUrl)
                        }
                    }

                }

                if (mDataList.size == 0) {
                    banner.visibility = View.GONE
                } else {
                    banner.visibility = View.VISIBLE
                    banner.setBannerStyle(2)
                    banner.setIndicatorGravity(5)
                    // bannerParams replaces the banner's layout only when it is set; otherwise the
                    // layout from the xml stays.
                    bannerParams?.let { banner.layoutParams = it }
                    banner.setImageLoader(GlideImageLoader())
                    banner.isAutoPlay(false)
                    banner.update(mDataList)
                    // position is the banner page index, so the preview opens on the image that
                    // was tapped.
                    banner.setOnBannerListener { position ->
                        if (type == 6 && holder.layoutPosition == 0) {
                            setOnItemClick(holder.itemView, holder.layoutPosition)
                        } else {
                            goToBigImage(item, position, mDataList)
                        }
                    }
                }
            }
        }
        // These ids are sent to the adapter's item-child click listener. Taps on operate, like,
        // share, the header, the video container and the avatar strip are handled by whoever set
        // that listener.
        holder.addOnClickListener(
            R.id.iv_operate,
            R.id.iv_like,
            R.id.iv_share,
            R.id.rl_head,
            R.id.fl_container,
            R.id.daview
        )

        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // A new comment adapter is built from the post's commentVos on every bind.
        val commentAdapter = TeachingListCommentAdapter(item.commentVos)
        recyclerView.adapter = commentAdapter
        // Both item clicks and comment clicks in the nested list count as a click on the outer
        // row. layoutPosition is read at tap time, so it stays correct after the list shifts.
        commentAdapter.setOnItemClickListener { adapter, view, position ->
            setOnItemClick(holder.itemView, holder.layoutPosition)
        }
        commentAdapter.setOnHomeCommentClickListener {
            setOnItemClick(holder.itemView, holder.layoutPosition)
        }

        setData(holder, item)
    }

    /**
     * Fills the parts every content type shares: avatar, verified badge, nickname colour, date
     * line, like count, text, liker avatars, like icon and comment total.
     */
    private fun setData(helper: BaseViewHolder, item: DynamicBean) {
        GlideUtil.load(
            Hawk.get("file_prefix", Api.FILE_URL) + item.headPortrait,
            helper.getView(R.id.iv_head),
            R.mipmap.default_head,
            R.mipmap.default_head
        )

        // 认证的用户
        helper.setVisible(R.id.iv_vip, item.authType == 1)
            .setGone(R.id.iv_operate, !isMine)

        val viewById = helper.getView<TextView>(R.id.tv_nickname)

        // Verified authors (authType 1) get the accent colour and the badge; when the badge is
        // hidden, setVisible keeps its space.
        if (item.authType != 1) {
            viewById.setTextColor(mContext.resources.getColor(R.color.normal_font_color))
        } else {
            viewById.setTextColor(mContext.resources.getColor(R.color.colorAccent))
        }
        viewById.text = item.nickName
        val readNum = item.readNum
        val read: String
        // Counts are shortened only above strict thresholds. For example, 150000000 gives
        // "1.5亿阅读", 123456 gives "12.3万阅读", and exactly 10000 stays "10000次阅读". A null count shows
        // "0阅读".
        read = if (readNum != null) {
            if (readNum > 100000000L) {
                val value = String.format("%.1f", readNum / 100000000.0)
                "${value}亿阅读"
            } else if (readNum > 10000L) {
                val value = String.format("%.1f", readNum / 10000.0)
                "${value}万阅读"
            } else "${readNum}次阅读"
        } else {
            "0阅读"
        }

        // The address segment is added only when present, so the line reads "time · address ·
        // reads" or just "time · reads".
        val address = if (TextUtils.isEmpty(item.address)) "" else " · ${item.address}"
        helper.setText(R.id.tv_date_address, "${item.createTime}$address · $read")
        helper.setText(R.id.tv_count, "${item.greatNum}")
        val tvContent = helper.getView<ExpandableTextView>(R.id.tv_content)
        if (TextUtils.isEmpty(item.content)) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.setContent(item.content)
            tvContent.visibility = View.VISIBLE
        }

        // For a mention, only the first "@" is removed, and no page opens when the name matches
        // the "nickname" stored in Hawk. For a topic, every "#" is removed before the topic page
        // opens.
        tvContent.setLinkClickListener { type, content, selfContent ->
            Log.e("tvContent", "你点击了@用户 内容是：$content--$selfContent")
            when (type) {
                LinkType.MENTION_TYPE -> {
                    val name = content.replaceFirst("@".toRegex(), "")
                    if (name == Hawk.get<String>("nickname")) return@setLinkClickListener
                    val intent = Intent(mContext, OthersInfoActivity::class.java)
                    intent.putExtra("nickName", name)
                    mContext.startActivity(intent)
                }
                LinkType.TOPIC_TYPE -> {
                    val intent = Intent(mContext, TopicDetailActivity::class.java)
                    intent.putExtra("topic", content.replace("#".toRegex(), ""))
                    mContext.startActivity(intent)
                }
                else -> {}
            }
        }

        val avatarView = helper.getView<JalraNo>(R.id.daview)
        val urls = ArrayList<String>()
        // greats must be non-null. Each entry gets the file prefix, and the strip shows at most
        // three avatars.
        item.greats!!.forEach {
            urls.add(Hawk.get("file_prefix", Api.FILE_URL) + it)
        }
        avatarView.setMaxCount(3)
        avatarView.initData(urls)

        // Only a greatFlag of 0 shows the empty heart; null or any other value shows the red
        // heart.
        val notLiked = item.greatFlag != null && item.greatFlag == 0
        helper.setImageResource(R.id.iv_like, if (notLiked) R.mipmap.null_heart else R.mipmap.red_heart)
        helper.setText(R.id.tv_comment_count, "共${item.commentNum}条评论")
    }

    /**
     * Passes each banner url and the author's nickname through Utils.getWaterPicUrl, then opens
     * the picture selector's external preview at the tapped position.
     */
    @SingleClick
    private fun goToBigImage(item: DynamicBean, position: Int, urls: List<String>) {
        val selectList = ArrayList<LocalMedia>()
        urls.forEach {
            val media = LocalMedia()
            media.path = Utils.getWaterPicUrl(it, item.nickName)
            selectList.add(media)
        }

        // When activity is null, mContext must be an Activity, or the cast throws.
        PictureSelector.create(activity ?: mContext as Activity)
            .themeStyle(R.style.picture_default_style) // 主题样式设置 具体参考 values/styles
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isNotPreviewDownload(true)// 预览图片长按是否可以下载
            .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
            .openExternalPreview(position, selectList)
    }

    /**
     * Applies only to rows bound after the call; rows already on screen keep their old button
     * until they are bound again.
     */
    fun setMine(mine: Boolean) {
        this.isMine = mine
    }


}
