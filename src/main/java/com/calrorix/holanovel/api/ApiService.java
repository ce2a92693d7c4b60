/*
 * Lists the book server's endpoints as a Retrofit interface that ApiRepository.api() turns into a
 * service. Gson converts bodies and answers, and the RxJava2 adapter makes each call an
 * Observable. Every request passes the client's interceptor, which adds the stored token as the
 * "token" header when one is set. ApiRepository never hands these Observables out raw: it unwraps
 * the envelope, so a nonzero code or HTTP error becomes an ApiException, and then picks the
 * threads.
 */
package com.calrorix.holanovel.api;

import com.calrorix.holanovel.base.BaseBean;
import com.calrorix.holanovel.bean.BannerItem;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.BookBriefIntro;
import com.calrorix.holanovel.bean.ChapterData;
import com.calrorix.holanovel.bean.CheckVersionBean;
import com.calrorix.holanovel.bean.Consume;
import com.calrorix.holanovel.bean.MenuItem;
import com.calrorix.holanovel.bean.OtherSignBean;
import com.calrorix.holanovel.bean.PayForChapterMenu;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.RequestDeleteBooks;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.bean.ResponsesMenuBean;
import com.calrorix.holanovel.bean.ResponsesMyShelfBean;
import com.calrorix.holanovel.bean.TopUp;
import com.calrorix.holanovel.bean.UserBlance;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

/**
 * The book server's endpoints, relative to ApiRepository.baseUrl. Every answer comes wrapped in
 * an ApiResponse.
 */
interface ApiService {

    /**
     * The order segment picks the list: ApiRepository.books passes names such as "hot" or
     * "ranking", so getHotBookList posts the request as JSON to book/hot.
     */
    @POST("book/{order}")
    Observable<ApiResponse<ResponsesBookBean>> getBooks(@Path("order") String order, @Body RequestBookBean request);

    @GET("book/menu")
    Observable<ApiResponse<ResponsesMenuBean>> getBookListMenu();

    @GET("book/rankingMenu")
    Observable<ApiResponse<List<MenuItem>>> getRankingBooksMenu();

    @GET("book/banners")
    Observable<ApiResponse<List<BannerItem>>> getBannerList();

    @GET("book/hotSearch")
    Observable<ApiResponse<List<Book>>> getHotSearchBooks();

    @GET("book/suggest")
    Observable<ApiResponse<List<Book>>> getBooksByKeyword(@Query("keyword") String keyword);

    @GET("book/detail")
    Observable<ApiResponse<BookBriefIntro>> getBookDetail(@Query("bookId") long bookId);

    @GET("book/chapters")
    Observable<ApiResponse<List<ChapterData>>> getChapterList(@Query("bookId") String bookId);

    @POST("user/login")
    Observable<ApiResponse<OtherSignBean>> login(@Body OtherSignBean user);

    @GET("user/info")
    Observable<ApiResponse<OtherSignBean>> getUserInfo();

    /**
     * A POST with only query parameters and no body; ApiRepository subscribes it on
     * Schedulers.single, so reports reach the server in the order they were made.
     */
    @POST("user/readRecord")
    Observable<ApiResponse<Object>> reportReading(@Query("bookId") long bookId, @Query("chapterOrder") long chapterOrder,
                                                  @Query("seconds") long seconds);

    /**
     * Gson writes the BaseBean's pageNo, pageSize and lastPage fields as the JSON body.
     */
    @POST("user/readBooks")
    Observable<ApiResponse<ResponsesBookBean>> getReadBooks(@Body BaseBean page);

    @GET("bookrack/list")
    Observable<ApiResponse<ResponsesMyShelfBean>> getMyBookrack();

    @POST("bookrack/add")
    Observable<ApiResponse<Object>> addBookrack(@Query("bookId") long bookId);

    @POST("bookrack/remove")
    Observable<ApiResponse<Object>> removeBookrack(@Body RequestDeleteBooks books);

    @GET("pay/balance")
    Observable<ApiResponse<UserBlance>> getClatterBalance();

    /**
     * The amount is in yuan as text; the answer map carries "orderInfo" for the payment SDK and
     * "outTradeNo".
     */
    @POST("pay/topUp")
    Observable<ApiResponse<Map<String, String>>> topUpPrePaid(@Query("amount") String amount, @Query("payType") String payType);

    /**
     * Only payWithAlipay calls this, after the SDK reports status "9000", with the trade number
     * parsed from the SDK result; an error here is dropped and the payment result is still
     * answered.
     */
    @POST("pay/notify")
    Observable<ApiResponse<Object>> notifyPaid(@Query("outTradeNo") String outTradeNo);

    /**
     * Code 0 means the order is paid; any other code reaches the caller as an ApiException.
     */
    @GET("pay/topUpResult")
    Observable<ApiResponse<Object>> checkTopUpResult(@Query("tradeNo") String tradeNo);

    @GET("pay/topUpList")
    Observable<ApiResponse<TopUp>> getTopUpList(@Query("pageNo") long pageNo, @Query("pageSize") long pageSize);

    @GET("pay/topUpDetail")
    Observable<ApiResponse<TopUp.TopUpItem>> getTopUpDetail(@Query("tradeNo") String tradeNo);

    @GET("pay/chapterOptions")
    Observable<ApiResponse<PayForChapterMenu>> payChapterOptions(@Query("chapterId") String chapterId);

    /**
     * The answer lists the ids of the chapters paid for.
     */
    @POST("pay/chapter")
    Observable<ApiResponse<List<Long>>> payForChapter(@Query("chapterId") String chapterId, @Query("type") String type);

    @GET("pay/consumeList")
    Observable<ApiResponse<Consume>> getConsumeList(@Query("pageNo") long pageNo, @Query("pageSize") long pageSize);

    @GET("pay/consumeDetail")
    Observable<ApiResponse<Consume.ConsumeItem>> getConsumeDetail(@Query("tradeNo") String tradeNo);

    @GET("app/version")
    Observable<ApiResponse<CheckVersionBean>> checkVersion();
}
