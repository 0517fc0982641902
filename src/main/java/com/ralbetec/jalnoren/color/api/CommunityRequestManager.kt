/*
 * Wraps the community, follow, message and account endpoints of ColorMainApiService in suspend
 * functions on one singleton object. Every call except getPendantList builds its address with
 * DomainRequestManager.getDomainUrl and passes that full URL to the service method. Results come
 * back in three styles. Some return the raw BaseResponse for the caller to inspect. Some unwrap
 * data and throw ServerException or NoDataException on failure. A few catch errors and return
 * false, null or a Result. userInit, bindAccount and getUserInfo also write the returned profile
 * into SpCacheUtils and UserManager, so later local reads reflect the last successful response.
 */
package com.ralbetec.jalnoren.color.api

import android.text.TextUtils
import android.util.Log

import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.net.KidsNetwork
import com.jalnoren.color.net.ServerException
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKeyAccount
import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.api.req.BatchCreationPublishReq
import com.ralbetec.jalnoren.color.api.req.BindAccountReq
import com.ralbetec.jalnoren.color.api.req.CreationDeleteReq
import com.ralbetec.jalnoren.color.api.req.CreationLikeReq
import com.ralbetec.jalnoren.color.api.req.CreationPublishReq
import com.ralbetec.jalnoren.color.api.req.FollowUserReq
import com.ralbetec.jalnoren.color.api.req.UserInfoReq
import com.ralbetec.jalnoren.color.api.resp.ColorCommunityBatchDataResp
import com.ralbetec.jalnoren.color.api.resp.ColorCommunityPageDataResp
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import com.ralbetec.jalnoren.color.api.resp.CommunityFollowDataResp
import com.ralbetec.jalnoren.color.api.resp.CreationLikeResp
import com.ralbetec.jalnoren.color.api.resp.FollowCreationNewResp
import com.ralbetec.jalnoren.color.api.resp.FollowUserListResp
import com.ralbetec.jalnoren.color.api.resp.MessageCountResp
import com.ralbetec.jalnoren.color.api.resp.MessageDataResp
import com.ralbetec.jalnoren.color.api.resp.MessageNewResp
import com.ralbetec.jalnoren.color.api.resp.MyPaintsResp
import com.ralbetec.jalnoren.color.api.resp.NewFansMsgResp
import com.ralbetec.jalnoren.color.api.resp.OfficialFollowResp
import com.ralbetec.jalnoren.color.api.resp.PendantListResp
import com.ralbetec.jalnoren.color.api.resp.SearchUserResp
import com.ralbetec.jalnoren.color.api.resp.UserFansListResp
import com.ralbetec.jalnoren.color.api.resp.UserHasFollowResp
import com.ralbetec.jalnoren.color.api.resp.UserInfoResp
import com.ralbetec.jalnoren.color.data.bean.CommunityPublishPaintBean
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.exception.NoDataException

import java.util.Objects
import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CommunityRequestManager {
    /**
     * The service is created on first access, so KidsNetwork is only touched once a request runs.
     * The JvmName renames the generated getter so it does not clash with the explicit
     * getRemoteService below, which would otherwise have the same JVM signature.
     */
    @get:JvmName("remoteServiceLazy") private val remoteService: ColorMainApiService by lazy { KidsNetwork.getInstance().create2(ColorMainApiService::class.java) }

    /**
     * Hands out the same lazily created instance, for callers that need endpoints not wrapped
     * here.
     */
    fun getRemoteService(): ColorMainApiService = remoteService

    /**
     * Shared guard that throws when the success flag is false or data is null, using response.msg
     * as the message. Callers rely on it so that the data!! right after it cannot fail.
     */
    private fun <T> checkSuccess(response: BaseResponse<T>) {
        if (!response.isSuccess || response.data == null) {
            throw ServerException(response.code, response.msg)
        }
    }

    /**
     * 查询个人作品列表
     */
    @Deprecated("")
    suspend fun requestMyPaints(pageIndex: Int, pageSize: Int): MyPaintsResp {
        val response = remoteService.getMyPaints(
            DomainRequestManager.getDomainUrl("/BabyColour/Paint/MyPaints"),
            pageIndex,
            pageSize
        )
        // An empty paints list counts as failure too. A successful page with zero paints throws
        // NoDataException with the localized empty text, so the caller's empty state arrives
        // through the exception path.
        if (!response.isSuccess || response.data?.paints.isNullOrEmpty()) throw NoDataException(
            BBModuleManager.getContext().getString(R.string.load_error_request_empty_text)
        )
        return response.data!!
    }

    /**
     * 根据设备id查询作品列表
     */
    suspend fun requestUserPaints(
        deviceId: String, pageIndex: Int, pageSize: Int, accountID: String?
    ): MyPaintsResp {
        val response = remoteService.getUserPaints(
            DomainRequestManager.getDomainUrl("/BabyColour/Paint/UserPaints"),
            deviceId,
            pageIndex,
            pageSize,
            accountID ?: ""
        )
        // On failure the server's own code is replaced by the fixed code "1002" and the localized
        // empty text. A null accountID has already been sent as an empty string above.
        if (!response.isSuccess || response.data == null) throw ServerException(
            "1002", BBModuleManager.getContext().getString(R.string.load_error_request_empty_text)
        )
        return response.data!!
    }

    /**
     * 社区
     */
    suspend fun getCommunityPageData(
        categoryID: Int = 0,
        score: String = "0",
        pageSize: Int = 12
    ): BaseResponse<ColorCommunityPageDataResp> {
        // No success check here: the caller gets the raw BaseResponse and must test isSuccess and
        // data itself. With no arguments the call asks for category 0, score "0" and 12 items.
        // score is a String and is forwarded unchanged.
        return remoteService.getCommunityPageData(
            DomainRequestManager.getDomainUrl("/BabyColour/Paint/AllList"),
            categoryID,
            score,
            pageSize
        )
    }

    /**
     * 批量发布作品
     */
    suspend fun batchCreatePublish(paints: List<CreationPublishReq>): BaseResponse<ColorCommunityBatchDataResp> {
        // The list is wrapped in BatchCreationPublishReq and sent as one request. The response is
        // returned unchecked.
        return remoteService.batchCreatePublish(
            DomainRequestManager.getDomainUrl("/BabyColour/Paint/MultiPublish"),
            BatchCreationPublishReq(paints)
        )
    }

    /**
     * 删除作品
     */
    suspend fun deleteCreation(creationId: String): Boolean {
        // A false result covers both a server refusal and a thrown error. CancellationException is
        // rethrown first because it is a subclass of Exception; catching it in the general branch
        // would swallow coroutine cancellation.
        return try {
            val response = remoteService.createDelete(
                DomainRequestManager.getDomainUrl("/BabyColour/Paint/Delete"),
                CreationDeleteReq(publishID = creationId)
            )
            response.isSuccess
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            false
        }
    }

    /**
     * 点赞/取消点赞
     */
    suspend fun creationLike(
        creationId: String,
        newLikeState: Boolean,
        fromFollow: Boolean
    ): BaseResponse<CreationLikeResp> {
        val accountNick = UserManager.getNickname()
        val accountAvatar = UserManager.getAvatar()
        // Objects.requireNonNull throws NullPointerException when no nickname is stored, before
        // any request is sent. The avatar is passed without that check. source is 1 when the like
        // comes from the follow feed and 0 otherwise.
        val request = CreationLikeReq(
            publishID = creationId,
            nickName = Objects.requireNonNull(accountNick),
            headerID = accountAvatar,
            source = if (fromFollow) 1 else 0
        )
        KidsLogUtil.logRelease("当前点赞 fromFollow=$fromFollow")
        // One request body serves both directions. For example, newLikeState true goes to Like,
        // and false sends the identical body to Dislike.
        return if (newLikeState) {
            // 点赞
            remoteService.creationLike(
                DomainRequestManager.getDomainUrl("/BabyColour/Paint/Like"), request
            )
        } else {
            // 取消点赞
            remoteService.creationDislike(
                DomainRequestManager.getDomainUrl("/BabyColour/Paint/Dislike"), request
            )
        }
    }

    /**
     * 发布作品
     */
    suspend fun creationPublish(
        request: CreationPublishReq
    ): BaseResponse<CommunityPublishPaintBean> {
        // Returned unchecked, like the other publish calls, so the caller decides how to treat a
        // failed BaseResponse.
        return remoteService.creationPublish(
            DomainRequestManager.getDomainUrl("/BabyColour/Paint/Publish"), request
        )
    }

    /**
     * 作品详情
     */
    suspend fun creationDetail(publishID: String): CommunityDetailResp {
        val response = remoteService.creationDetail(
            DomainRequestManager.getDomainUrl("/BabyColour/Paint/Detail"), publishID = publishID
        )
        // The failure here carries response.message, while checkSuccess uses response.msg.
        if (!response.isSuccess || response.data == null) throw ServerException(
            response.code, response.message
        )
        return response.data!!

    }

    /**
     * 机器人点赞
     */
    suspend fun botLike(creationId: String): CreationLikeResp {
        // An empty id is rejected locally, so no request is made.
        if (creationId.isEmpty()) throw NoDataException("data is null")

        val response = remoteService.botLike(
            url = DomainRequestManager.getDomainUrl("/BabyColour/Paint/BotLike"),
            publishId = creationId
        )
        if (response.isSuccess && response.data != null) {
            return response.data!!
        }
        throw ServerException(response.code, response.msg)
    }

    /**
     * 关注发布的作品
     */
    suspend fun followCreatesData(pageIndex: Int): CommunityFollowDataResp {
        val response = remoteService.followCreations(
            url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/FollowPaints"),
            pageIndex = pageIndex
        )
        // After checkSuccess, data is known to be non-null, so the following !! cannot throw.
        checkSuccess(response)
        return response.data!!
    }

    /**
     * 查询是否有新关注的作品
     */
    suspend fun followNewCount(updateTime: Long): FollowCreationNewResp? {
        // isSuccess is never checked. A failed response that carries null data yields null, the
        // same as a thrown error. A failed response that still carries data returns that data.
        return try {
            val response = remoteService.followUserCreationHasNew(
                url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/HasNew"),
                updateTime = updateTime
            )
            response.data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            null
        }
    }

    /**
     * 关注用户
     */
    suspend fun followUser(userId: Int): Boolean {
        // Same error contract as deleteCreation: errors other than cancellation are logged and
        // become false.
        return try {
            val response = remoteService.followUser(
                url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/FollowUser"),
                req = FollowUserReq(followUserID = userId)
            )
            response.isSuccess
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            false
        }
    }

    /**
     * 查询我关注的用户列表
     */
    suspend fun followUsersUpdate(): FollowUserListResp {
        val response = remoteService.followUsersUpdate(
            url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/LatestUpdateFollows")
        )
        checkSuccess(response)
        return response.data!!
    }

    /**
     * 查询个人详情
     */
    suspend fun getUserInfo(): UserInfoResp {
        val response = remoteService.getUserInfo(
            url = DomainRequestManager.getDomainUrl("/BabyColour/User/GetInfo")
        )
        if (!response.isSuccess || response.data == null) throw ServerException(
            response.code,
            response.message
        )

        // Besides returning the profile, the user id is cached under SpKeyAccount.UserId and
        // pendantID is pushed to UserManager, so fetching the profile also refreshes the local
        // widget.
        response.data?.apply {
            SpCacheUtils.saveValue(SpKeyAccount.UserId, userID)
            UserManager.setAvatarWidget(pendantID)
        }
        return response.data!!
    }

    /**
     * 关注过的用户id列表
     */
    suspend fun hasFollow(deviceId: String, accountID: String): UserHasFollowResp {
        val response = remoteService.hasFollow(
            url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/HasFollow"),
            deviceID = deviceId,
            accountID = accountID
        )
        // Throws ServerException unless the response is successful and has data.
        checkSuccess(response)
        return response.data!!
    }

    /**
     * 获取消息总数量
     */
    suspend fun messageCount(): MessageCountResp {
        val response = remoteService.totalMessageCount(
            url = DomainRequestManager.getDomainUrl("/BabyColour/Message/TotalLike")
        )
        // Only a successful response with data is returned. Everything else falls through to the
        // ServerException.
        if (response.isSuccess && response.data != null) {
            return response.data!!
        }
        throw ServerException(response.code, response.msg)
    }

    /**
     * 查询消息列表
     */
    suspend fun messageList(updateTime: Long, pageSize: Int): MessageDataResp {
        val response = remoteService.messageList(
            url = DomainRequestManager.getDomainUrl("/BabyColour/Message/All"),
            updateTime = updateTime,
            pageSize = pageSize
        )
        if (response.isSuccess && response.data != null) {
            return response.data!!
        }
        throw ServerException(response.code, response.msg)
    }

    /**
     * 查询本人的粉丝列表
     */
    suspend fun myFans(pageIndex: Int): UserFansListResp {
        val response = remoteService.myFans(
            url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/MyFans"),
            pageIndex = pageIndex
        )
        // Two failure kinds are kept apart. A server failure throws ServerException, while a
        // successful but empty or null page throws NoDataException. A pager can therefore tell the
        // end of the list from an error by the exception type.
        if (!response.isSuccess) throw ServerException(response.code, response.message)
        if (response.data == null || response.data!!.fans.isEmpty()) throw NoDataException(response.message)
        return response.data!!
    }

    /**
     * 查询本人的关注列表
     */
    suspend fun myFollows(pageIndex: Int): FollowUserListResp {
        val response = remoteService.myFollows(
            url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/MyFollows"),
            pageIndex = pageIndex
        )
        // Same split as myFans, checked against the follows list instead of fans.
        if (!response.isSuccess) throw ServerException(response.code, response.message)
        if (response.data == null || response.data!!.follows.isEmpty()) throw NoDataException(response.message)
        return response.data!!
    }

    /**
     * 查询新增粉丝数量
     */
    suspend fun newFansCountMsg(lastTime: Long): NewFansMsgResp {
        val response = remoteService.newFansCountMsg(
            url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/NewFansCount"),
            lastTime
        )
        // Same checkSuccess contract as the other unwrapped calls.
        checkSuccess(response)
        return response.data!!
    }

    /**
     * 消息红点提示
     */
    suspend fun newMessageData(updateTime: Long, force: Boolean): MessageNewResp? {
        // The request and its handling run on Dispatchers.IO, whatever dispatcher the caller uses; null when throttled
        // or failed, so the repository keeps its last answer.
        return withContext(Dispatchers.IO) {
            fetchNewMessageData(force, updateTime)
        }
    }

    /**
     * 查询官方账号详情
     */
    suspend fun officialFollow(): OfficialFollowResp {
        val response = remoteService.officialFollow(
            url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/OfficialFollow")
        )
        // Throws ServerException unless the response is successful and has data.
        checkSuccess(response)
        return response.data!!
    }

    /**
     * 设置用户信息
     *
     * @param headerId          头像
     * @param nickName          昵称
     * @param addAppRights      增加的应用权益
     * @param reduceAppRights   减少的应用权益
     * @return  UserInfoResp
     */
    suspend fun setUserInfo(
        headerId: Int,
        nickName: String,
        addAppRights: List<String>? = null,
        reduceAppRights: List<String>? = null,
        avatarWidgetId: String? = null,
        avatarRewardSeconds: Long = 0L,
    ): UserInfoResp {
        // The nickname is trimmed before sending. The rights lists default to null, and the widget
        // expiry defaults to 0 seconds.
        val response = remoteService.setUserInfo(
            url = DomainRequestManager.getDomainUrl("/BabyColour/User/SetInfo"),
            req = UserInfoReq(
                headerID = headerId,
                nickName = nickName.trim(),
                addAppRights = addAppRights,
                reduceAppRights = reduceAppRights,
                pendantId = avatarWidgetId,
                pendantExpireSeconds = avatarRewardSeconds,
            )
        )
        if (!response.isSuccess || response.data == null) throw ServerException(
            response.code, response.message
        )
        return response.data!!
    }

    /**
     * 取消关注用户
     */
    suspend fun unFollowUser(userId: Int): Boolean {
        // Reuses the followUser service method and FollowUserReq; only the URL differs, so the
        // endpoint address alone selects unfollow. Unlike followUser, errors are not caught here
        // and propagate to the caller.
        val response = remoteService.followUser(
            url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/UnFollowUser"),
            req = FollowUserReq(followUserID = userId)
        )
        return response.isSuccess
    }

    /**
     * 搜索用户名
     */
    suspend fun searchUserByKeyword(keyword: String): SearchUserResp {
        // The keyword is trimmed before sending. An empty result list is not treated as an error
        // here, unlike the fans and follows lists.
        val response =
            remoteService.getSearchUser(
                url = DomainRequestManager.getDomainUrl("/BabyColour/User/Search"),
                keyword = keyword.trim()
            )
        if (response.isSuccess && response.data != null) {
            return response.data!!
        }
        throw ServerException(response.code, response.message)
    }

    /**
     * 查询他人的粉丝列表
     */
    suspend fun getUserFans(userId: Int, pageIndex: Int): UserFansListResp {
        val response =
            remoteService.getUserFans(
                url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/OtherFans"),
                userId = userId,
                pageIndex = pageIndex
            )
        // Same ServerException/NoDataException split as myFans, for another user's fans.
        if (!response.isSuccess) throw ServerException(response.code, response.message)
        if (response.data == null || response.data!!.fans.isEmpty()) throw NoDataException(response.message)
        return response.data!!
    }

    /**
     * 查询他人的关注列表
     */
    suspend fun getUserFollows(userId: Int, pageIndex: Int): FollowUserListResp {
        val response =
            remoteService.getUserFollows(
                url = DomainRequestManager.getDomainUrl("/BabyColour/UserFollow/OtherFollows"),
                userId = userId,
                pageIndex = pageIndex
            )
        // Same split, checked against another user's follows list.
        if (!response.isSuccess) throw ServerException(response.code, response.message)
        if (response.data == null || response.data!!.follows.isEmpty()) throw NoDataException(response.message)
        return response.data!!
    }

    /**
     * 获取挂件列表
     */
    suspend fun getPendantList(): PendantListResp {
        // The only call that builds no DomainRequestManager URL; the service method is called
        // without one.
        val response =
            remoteService.getPendantList()
        checkSuccess(response)
        return response.data!!
    }

    /* ----------------------- 账号管理 start --------------------- */
    /**
     * 初始化用户账号，给当前设备分配一个账号
     */
    suspend fun userInit(): Result<String> {
        val url = DomainRequestManager.getDomainUrl("/BabyColour/User/Init")
        try {
            // The cached player id is read as a nullable String. Null and empty are both
            // normalised to "" before the request.
            var playerId = SpCacheUtils.getCached(SpKeyAccount.GamePlayerId) as String?
            if (TextUtils.isEmpty(playerId)) {
                playerId = ""
            }
            val response =
                remoteService.userInit(
                    url,
                    playerId ?: ""
                )
            // A rejected response throws here, but the catch below turns it into a failed Result
            // rather than letting it escape.
            if (!response.isSuccess || response.data == null) {
                throw ServerException(response.code, response.message)
            }
            // Logs the whole response at DEBUG under the Community tag.
            KidsLogUtil.log(
                Log.DEBUG, KidsLogTag.Community, "userInit >> resp = %s", response
            )

            var resp = response.data!!
            // The profile is stored locally before success is reported. The Result's value is the
            // accountID.
            saveUserInfo(resp)
            return Result.success(resp.accountID)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure, including the ServerException thrown for a rejected response, is
            // rewrapped with code "NetError". The server's own code is then reachable only through
            // the cause.
            KidsLogUtil.printException(e)
            // Returns a Result and throws only on cancellation, so callers must inspect isFailure.
            return Result.failure(ServerException("NetError", "net error", e))
        }
    }

    /**
     * 绑定账号
     */
    suspend fun bindAccount(request: BindAccountReq): String {
        val url = DomainRequestManager.getDomainUrl("/BabyColour/User/BindAccount")
        // Unlike userInit, bindAccount does not catch anything. Server failures and network errors
        // reach the caller as exceptions.
        val response = remoteService.bindAccount(url, request)
        if (!response.isSuccess || response.data == null) {
            throw ServerException(response.code, response.message)
        }
        response.data?.apply {
            // The profile is saved, then accountID is returned straight out of the function from
            // inside apply.
            saveUserInfo(this)
            return accountID
        }
        throw ServerException(response.code, response.message)
    }

    /**
     * 保存服务器返回的账号信息到本地
     */
    private fun saveUserInfo(resp: UserInfoResp) {
        // Nothing is written when accountID is null or empty; the whole profile is skipped, not
        // just the id. For example, a response with accountID "" leaves the cached user id,
        // nickname, avatar and rights unchanged.
        if (!TextUtils.isEmpty(resp.accountID)) {
            SpCacheUtils.saveValue(SpKeyAccount.UserId, resp.userID)

            // The account id is stored under GameBindPlayId, separate from the GamePlayerId key
            // that userInit reads.
            SpCacheUtils.saveValue(SpKeyAccount.GameBindPlayId, resp.accountID)
            UserManager.setNickname(resp.nickName)
            UserManager.setAvatar(resp.headerID)
            UserManager.setAvatarWidget("${resp.pendantID}")


            // Both the rights flag and the rights list are written together, so the two keys stay
            // paired with the same response.
            SpCacheUtils.saveValue(SpKeyAccount.isAppRight, resp.isAppRight)
            SpCacheUtils.saveValue(SpKeyAccount.AppRightList, resp.appRights)
        }
    }
    /* ----------------------- 账号管理 end --------------------- */
}
