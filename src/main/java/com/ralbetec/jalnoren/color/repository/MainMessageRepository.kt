package com.ralbetec.jalnoren.color.repository

import android.util.Log
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.createGsonType
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.once.KidsOnce
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.spContext
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.resp.MessageNewResp
import com.ralbetec.jalnoren.color.api.resp.NewFansMsgResp
import com.ralbetec.jalnoren.color.data.item.MessageDataItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.data.state.PagerDataState
import com.ralbetec.jalnoren.network.exception.NoDataException
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class MainMessageRepository {

    companion object {

        /**
         * 标记消息数弹窗间隔
         */
        fun markMessageNewPopDelay() {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【消息数】标记下次请求消息变化延迟 5分钟")
            // 记录当前时间
            KidsOnce.markNow(ONCE_KEY)
        }

        /**
         * 消息数弹窗中断处理
         * @return Boolean 是否中断消息数弹窗显示， true 中断，false 不中断
         */
        private fun messageCountInterrupt(): Boolean {
            // 判断是否在上次标记后的 5 分钟内
            return KidsOnce.isRecent(
                300000L,
                ONCE_KEY
            )
        }

        private const val ONCE_KEY = "MessageNewInterrupt"


    }


    /**
     * 上一次消息的时间戳
     */
    var lastMessageTime = 0L

    /**
     * 上次请求的的未读消息数
     */
    var newMessageResp: MessageNewResp? = null

    /**
     * 已缓存的消息列表
     */
    val cachedMessages = CopyOnWriteArraySet<MessageDataItem>()

    private val pageSize = 12


    /**
     * 从 sp 读取消息信息
     */
    private fun getLocalCacheData(): PagerDataState<MessageDataItem> {
        val list: List<MessageDataItem> =
            KidsSpUtil.getValue(SpKeyColor.LocalMessageCacheData, createGsonType<List<MessageDataItem>>())
        return if (list.isEmpty())
            PagerDataState.Empty
        else list
            .sortedBy { it.updateTime }
            .apply { cachedMessages += this }
            .run {
                PagerDataState.Data(this, true, list.size >= pageSize)
            }
    }

    /**
     * 请求远程消息数据
     */
    private suspend fun requestRemoteData(lastTime: Long, size: Int): PagerDataState<MessageDataItem> {
        return try {
            val response = CommunityRequestManager.messageList(lastTime, size)
            val list = response.msgList
            if (list.isEmpty()) {
                PagerDataState.Empty
            } else {
                lastMessageTime = list.last().updateTime
                PagerDataState.Data(list, false, list.size >= pageSize)
            }
        } catch (e: NoDataException) {
            PagerDataState.Empty
        }
    }

    /**
     * 将请求的数据写入 sp
     */
    private fun saveCacheData(list: List<MessageDataItem>) {
        cachedMessages += list
        KidsSpUtil.putValue(SpKeyColor.LocalMessageCacheData, ArrayList(cachedMessages))
    }

    /**
     * 计算消息数
     * @param force 为 true 时跳过 5 分钟内的中断判断
     */
    suspend fun calculateDiffMessage(force: Boolean): Int {
        return withContext(Dispatchers.IO) {
            try {
                // 1 如果距离上次标记时间少于5分钟，中断弹窗
                if (!force && messageCountInterrupt()) {
                    KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【消息数】停止请求，当前处理个人中心返回的5分钟时间内")
                    return@withContext 0
                }
                val curBindId = UserManager.getGameBindPlayId()
                val curUserId = UserManager.getUserId()
                // 2 请求远程
                val remote = CommunityRequestManager.messageCount().totalLike
                // 3 查询本地数据
                val local: Int = KidsSpUtil.getValueWithSuffix(SpKeyColor.MessageTotalCount, curBindId)
                // 4 计算差距
                val diff = remote - local
                KidsLogUtil.log(
                    Log.DEBUG,
                    KidsLogTag.Community,
                    "【消息数】accountId = %s, userId = %s, remote = %s, local = %s, diff = %s",
                    curBindId,
                    curUserId,
                    remote,
                    local,
                    diff
                )
                // 5 缓存未读消息
                KidsSpUtil.putValueWithSuffix(SpKeyColor.MessageTotalCount, curBindId, remote)
                if (KidsAppUtil.getFirstInstallVersionCode() < KidsAppUtil.getVersionCode() && local == 0) {
                    // 升级安装且无本地缓存
                    // 不显示消息数
                    return@withContext 0
                }
                // 6 有差值显示消息数
                if (diff > 0) {
                    return@withContext diff
                }
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
            0
        }
    }


    /**
     * 第一次进入消息中心，请求消息数据
     */
    fun firstRequestMessageData(loadCache: Boolean): Flow<PagerDataState<MessageDataItem>> {
        // 1 尝试读取本地数据
        return flow<PagerDataState<MessageDataItem>> {
            emit(PagerDataState.Loading)
            // 是否已发送本地缓存
            var hasCache = false
            if (loadCache) {
                try {
                    val local = getLocalCacheData()
                    if (local is PagerDataState.Data) {
                        emit(local)
                        hasCache = true
                    }
                } catch (e: Exception) {
                    KidsLogUtil.printException(e)
                }
            }
            try {
                // 2 请求远程数据
                val response = requestRemoteData(0L, pageSize)
                if (response is PagerDataState.Data) {
                    // 3.1 记录最大updateTime
                    KidsSpUtil.putValue(
                        SpKeyColor.MessageMaxUpdateTime, //获取最大的updateTime
                        response.data.first().updateTime
                    )
                    // 3.2 重置缓存数据
                    cachedMessages.clear()
                    // 3.3 缓存列表
                    saveCacheData(response.data)
                }
                // 已发送本地缓存时不再发送空状态
                if (response is PagerDataState.Empty && hasCache) {
                    return@flow
                }
                emit(response)
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
                if (!hasCache) {
                    emit(PagerDataState.Error(e = e))
                }
            }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * 请求消息列表
     * 上拉加载更多，下拉刷新消息共用的消息请求
     * @param lastTime 上一次的消息时间
     */
    private fun messageDataList(lastTime: Long): Flow<PagerDataState<MessageDataItem>> {
        return flow {
            if (!KidsNetUtil.isConnected()) {
                emit(PagerDataState.Error(NoDataException(), true))
                return@flow
            }
            emit(PagerDataState.Loading)
            try {
                val response = requestRemoteData(lastTime, pageSize)
                emit(response)
                if (response is PagerDataState.Data) {
                    saveCacheData(response.data)
                }
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
                emit(PagerDataState.Error(e = e))
            }
        }
    }

    /**
     * 加载更多
     */
    fun loadMoreMessageData(): Flow<PagerDataState<MessageDataItem>> {
        return messageDataList(lastMessageTime).flowOn(Dispatchers.IO)
    }


    fun onGpGameUserBindSuccess() {
        val curAccountId = UserManager.getGameBindPlayId()
        if (curAccountId.isEmpty()) return
        // 查询未读消息数
        // 为0不记录错误数据
        val unreadMsgCount: Int = KidsSpUtil.getValue(SpKeyColor.MessageTotalCount, createGsonType<Int>())
        if (unreadMsgCount > 0) {
            // 保留旧数据
            KidsSpUtil.putValueWithSuffix(SpKeyColor.MessageTotalCount, curAccountId, unreadMsgCount)
            // 避免保存错误
            KidsSpUtil.putValue(SpKeyColor.MessageTotalCount, 0)
        }
    }

    /**
     * 下拉刷新
     */
    fun refreshMessageData(): Flow<PagerDataState<MessageDataItem>> {
        return messageDataList(0L).flowOn(Dispatchers.IO)
    }


    /**
     * 获取消息状态
     * @param force 强制刷新
     */
    suspend fun requestMessageNewData(force: Boolean): MessageNewResp? {
        // 上次记录的最大 updateTime
        val syncTime: Long = withContext(spContext) {
            KidsSpUtil.getValue(SpKeyColor.MessageMaxUpdateTime, createGsonType<Long>())
        }
        val newData = CommunityRequestManager.newMessageData(syncTime, force)
        if (newData != null) {
            newMessageResp = newData
        }
        return newMessageResp
    }


    suspend fun requestNewFansMsg(): NewFansMsgResp? {
        return withContext(Dispatchers.Default) {
            try {
                val curBindId = UserManager.getGameBindPlayId()
                // 上次展示新粉丝弹窗的时间戳
                val lastShowPopTime: Long = KidsSpUtil.getValueWithSuffix(SpKeyColor.LastNewFansPopupShowTime, curBindId)
                val interval = (System.currentTimeMillis() - lastShowPopTime).toDuration(DurationUnit.MILLISECONDS)
                // 限制间隔
                val limitInterval = if (KidsAppUtil.isDebugMode) {
                    5.toDuration(DurationUnit.MINUTES)
                } else {
                    6.toDuration(DurationUnit.HOURS)
                }
                KidsLogUtil.log(
                    Log.DEBUG,
                    KidsLogTag.Community,
                    "【新粉丝消息】距离上次展示时间 = %s 限制间隔 = %s",
                    interval,
                    limitInterval
                )
                if (interval < limitInterval) {
                    // 距离上次展示时间小于限制间隔
                    return@withContext null
                }
                // 新粉丝请求时间戳
                val sp: Long = KidsSpUtil.getValueWithSuffix(SpKeyColor.NewFansLastRequestTime, curBindId)
                val result = CommunityRequestManager.newFansCountMsg(sp)
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【新粉丝消息】请求结果 = %s", result)
                // 新粉丝消息请求时间
                KidsSpUtil.putValueWithSuffix(
                    SpKeyColor.NewFansLastRequestTime,
                    curBindId,
                    System.currentTimeMillis()
                )
                return@withContext result
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
            null
        }
    }

}
