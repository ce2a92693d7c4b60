package com.calrorix.holanovel.api;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.calrorix.holanovel.Session;
import com.calrorix.holanovel.base.BaseBean;
import com.calrorix.holanovel.bean.AlipayBean;
import com.calrorix.holanovel.bean.BannerItem;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.BookBriefIntro;
import com.calrorix.holanovel.bean.ChapterData;
import com.calrorix.holanovel.bean.CheckVersionBean;
import com.calrorix.holanovel.bean.Consume;
import com.calrorix.holanovel.bean.MenuItem;
import com.calrorix.holanovel.bean.OtherSignBean;
import com.calrorix.holanovel.bean.PayForChapterMenu;
import com.calrorix.holanovel.bean.ProBean;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.RequestDeleteBooks;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.bean.ResponsesMenuBean;
import com.calrorix.holanovel.bean.ResponsesMyShelfBean;
import com.calrorix.holanovel.bean.TopUp;
import com.calrorix.holanovel.bean.UserBlance;
import com.calrorix.holanovel.exception.ApiException;
import com.calrorix.holanovel.util.RxBus;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The app's client of its book server. Each call runs on an io thread and answers on the main
 * thread; a server error arrives in onError as an ApiException.
 */
public class ApiRepository {

    /**
     * Address of the book server, a setting: the system property "holanovel.server", else this
     * machine. Tests point it at the server they start.
     */
    public static String baseUrl = System.getProperty("holanovel.server", "http://127.0.0.1:8731/");

    private static String builtUrl;
    private static ApiService service;
    private static OkHttpClient client;

    private static synchronized ApiService api() {
        if (service == null || !baseUrl.equals(builtUrl)) {
            builtUrl = baseUrl;
            // the signed-in user's token goes with every request
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                String token = Session.TokenStore.getToken();
                if (token != null && !token.isEmpty()) {
                    request.header("token", token);
                }
                return chain.proceed(request.build());
            }).build();
            service = new Retrofit.Builder()
                    .baseUrl(builtUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Unwraps the envelope: code 0 gives its data (none completes without an item), any other
     * code, or an HTTP error, becomes an ApiException.
     */
    private static <T> Observable<T> unwrap(Observable<ApiResponse<T>> request) {
        return request.onErrorResumeNext((Throwable e) -> Observable.error(e instanceof HttpException
                        ? new ApiException(((HttpException) e).code(), ((HttpException) e).message()) : e))
                .flatMap(response -> {
                    if (response.code != 0) {
                        return Observable.error(new ApiException(response.code, response.message));
                    }
                    return response.data == null ? Observable.<T>empty() : Observable.just(response.data);
                });
    }

    private static <T> Observable<T> schedule(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> Observable<T> call(Observable<ApiResponse<T>> request) {
        return schedule(unwrap(request));
    }

    private static Observable<ResponsesBookBean> books(String order, RequestBookBean request) {
        return call(api().getBooks(order, request));
    }

    /**
     * Books filtered by name, channel, category, sub category, charge type and custom menu.
     */
    public static Observable<ResponsesBookBean> getBookList(RequestBookBean request) {
        return books("list", request);
    }

    public static Observable<ResponsesBookBean> getHotBookList(RequestBookBean request) {
        return books("hot", request);
    }

    public static Observable<ResponsesBookBean> getNewBookRecomList(RequestBookBean request) {
        return books("new", request);
    }

    public static Observable<ResponsesBookBean> getHotFinishedBooks(RequestBookBean request) {
        return books("finished", request);
    }

    public static Observable<ResponsesBookBean> getHighlyRecomBooks(RequestBookBean request) {
        return books("recommend", request);
    }

    public static Observable<ResponsesBookBean> getWeekHotBooks(RequestBookBean request) {
        return books("weekHot", request);
    }

    public static Observable<ResponsesBookBean> getRecentUpdateBooks(RequestBookBean request) {
        return books("recentUpdate", request);
    }

    public static Observable<ResponsesBookBean> getRankingBookList(RequestBookBean request) {
        return books("ranking", request);
    }

    /**
     * Books of the request's category, without its excluded book.
     */
    public static Observable<ResponsesBookBean> getRecomBooksByCategory(RequestBookBean request) {
        return books("sameCategory", request);
    }

    public static Observable<ResponsesMenuBean> getBookListMenu() {
        return call(api().getBookListMenu());
    }

    public static Observable<List<MenuItem>> getRankingBooksMenu() {
        return call(api().getRankingBooksMenu());
    }

    public static Observable<List<BannerItem>> getBannerList() {
        return call(api().getBannerList());
    }

    public static Observable<List<Book>> getHotSearchBooks() {
        return call(api().getHotSearchBooks());
    }

    public static Observable<List<Book>> getBooksByKeyword(String keyword) {
        return call(api().getBooksByKeyword(keyword));
    }

    public static Observable<BookBriefIntro> getBookDetail(long bookId) {
        return call(api().getBookDetail(bookId));
    }

    public static Observable<List<ChapterData>> getChapterList(String bookId) {
        return call(api().getChapterList(bookId));
    }

    /**
     * Signs in with the platform identity; the answered user's token is kept for the next requests.
     */
    public static Observable<OtherSignBean> login(OtherSignBean user) {
        return schedule(unwrap(api().login(user))
                .doOnNext(signed -> Session.TokenStore.token = signed.getToken()));
    }

    public static Observable<OtherSignBean> getUserInfo() {
        return call(api().getUserInfo());
    }

    /**
     * Tells the server the chapter being read in the book and the seconds read since the last
     * report; the server keeps the chapter as the book's last read and adds up the time. Reports
     * go out one at a time in the order they are made, so the last told is the last read.
     */
    public static Observable<Object> reportReading(long bookId, long chapterOrder, long seconds) {
        return unwrap(api().reportReading(bookId, chapterOrder, seconds))
                .subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ResponsesBookBean> getReadBooks(BaseBean page) {
        return call(api().getReadBooks(page));
    }

    public static Observable<ResponsesMyShelfBean> getMyBookrack() {
        return call(api().getMyBookrack());
    }

    public static Observable<Object> addBookrack(long bookId) {
        return call(api().addBookrack(bookId));
    }

    public static Observable<Object> removeBookrack(RequestDeleteBooks books) {
        return call(api().removeBookrack(books));
    }

    public static Observable<UserBlance> getClatterBalance() {
        return call(api().getClatterBalance());
    }

    /**
     * Makes a top-up order of the amount in yuan; the answer holds "orderInfo", the order for the
     * payment SDK, and "outTradeNo".
     */
    public static Observable<Map<String, String>> topUpPrePaid(String amount, String payType) {
        return call(api().topUpPrePaid(amount, payType));
    }

    /**
     * Pays the order through Alipay and, when it is paid, tells the server of the trade number
     * (a failed notice leaves the order unpaid, which checkTopUpResult then reports).
     * Answers the payment's result map.
     */
    public static Observable<Map<String, String>> payWithAlipay(Map<String, String> order, Activity activity) {
        return schedule(Observable.fromCallable(() -> new PayTask(activity).payV2(order.get("orderInfo"), true))
                .flatMap(result -> {
                    if (!"9000".equals(result.get("resultStatus"))) {
                        return Observable.just(result);
                    }
                    AlipayBean paid = new Gson().fromJson(result.get("result"), AlipayBean.class);
                    return unwrap(api().notifyPaid(paid.getAlipay_trade_app_pay_response().getOut_trade_no()))
                            .ignoreElements().onErrorComplete().toSingleDefault(result).toObservable();
                }));
    }

    /**
     * Succeeds once the order of the trade number is paid, else fails.
     */
    public static Observable<Object> checkTopUpResult(String tradeNo) {
        return call(api().checkTopUpResult(tradeNo));
    }

    public static Observable<TopUp> getTopUpList(long pageNo, long pageSize) {
        return call(api().getTopUpList(pageNo, pageSize));
    }

    public static Observable<TopUp.TopUpItem> getTopUpDetail(String tradeNo) {
        return call(api().getTopUpDetail(tradeNo));
    }

    public static Observable<PayForChapterMenu> payChapterOptions(String chapterId) {
        return call(api().payChapterOptions(chapterId));
    }

    /**
     * Buys the chapters of the option type from the balance; answers the paid chapter ids.
     */
    public static Observable<List<Long>> payForChapter(String chapterId, String type) {
        return call(api().payForChapter(chapterId, type));
    }

    public static Observable<Consume> getConsumeList(long pageNo, long pageSize) {
        return call(api().getConsumeList(pageNo, pageSize));
    }

    public static Observable<Consume.ConsumeItem> getConsumeDetail(String tradeNo) {
        return call(api().getConsumeDetail(tradeNo));
    }

    public static Observable<CheckVersionBean> checkVersion() {
        return call(api().checkVersion());
    }

    /**
     * Downloads the file at the url (absolute, or relative to the server), posting its progress in
     * percent as ProBean on RxBus while the body is read. The caller picks the threads.
     */
    public static Observable<ResponseBody> downloadFile(String url) {
        return Observable.fromCallable(() -> {
            api();
            Response response = client.newCall(new Request.Builder()
                    .url(HttpUrl.get(baseUrl).resolve(url)).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new ApiException(response.code(), response.message());
            }
            return new ProgressBody(response.body());
        });
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;
                    int percent = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        read += count == -1 ? 0 : count;
                        int now = contentLength() > 0 ? (int) (read * 100 / contentLength()) : (count == -1 ? 100 : 0);
                        if (now != percent) {
                            percent = now;
                            ProBean progress = new ProBean();
                            progress.setPro(now);
                            RxBus.getInstance().post(progress);
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
