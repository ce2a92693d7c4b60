/*
 * Maps data-binding layout tags to layout resource ids, and layout ids plus inflated root views to
 * binding objects. getLayoutId turns a tag string into an R.layout id, returning 0 for a null or
 * unknown tag. getDataBinder switches on a layout id, checks that the root view carries the
 * matching "_0" tag, and builds the binding class paired with that layout from the component and
 * the view. Both methods use the same tag strings, so a tag that getLayoutId resolves to an id
 * also passes getDataBinder's check for that id when the view carries it. The class holds no
 * fields, so every call depends only on its arguments and the view it is given.
 */
package android.databinding;

import android.view.View;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.binding.AccountBalanceBinding;
import com.calrorix.holanovel.binding.ActivitySearchResultBinding;
import com.calrorix.holanovel.binding.BookItemBinding;
import com.calrorix.holanovel.binding.CatalogBinding;
import com.calrorix.holanovel.binding.CacheSettingsBinding;
import com.calrorix.holanovel.binding.CheckButtonBinding;
import com.calrorix.holanovel.binding.ConfirmDialogBinding;
import com.calrorix.holanovel.binding.ImageActionsBinding;
import com.calrorix.holanovel.binding.LoadingDialogBinding;
import com.calrorix.holanovel.binding.UpdateVersionBinding;
import com.calrorix.holanovel.binding.ShelfItemBinding;
import com.calrorix.holanovel.binding.SearchResultBinding;
import com.calrorix.holanovel.binding.ReadingBookBinding;
import com.calrorix.holanovel.binding.HomePageBinding;
import com.calrorix.holanovel.binding.SearchHistoryBinding;
import com.calrorix.holanovel.binding.SearchLenovoBinding;
import com.calrorix.holanovel.binding.SearchResultListBinding;
import com.calrorix.holanovel.binding.FreeBookBinding;
import com.calrorix.holanovel.binding.BookEditItemBinding;
import com.calrorix.holanovel.binding.SelectItemBinding;
import com.calrorix.holanovel.binding.RechargeItemBinding;
import com.calrorix.holanovel.binding.ImageTitleItemBinding;
import com.calrorix.holanovel.binding.ItemBookRecordBinding;
import com.calrorix.holanovel.binding.ItemLabelBinding;
import com.calrorix.holanovel.binding.ItemMoneyBinding;
import com.calrorix.holanovel.binding.ItemTextBinding;
import com.calrorix.holanovel.binding.ItemSimpleTextBinding;
import com.calrorix.holanovel.binding.ItemMoneyTimeBinding;
import com.calrorix.holanovel.binding.ItemLoadingBinding;
import com.calrorix.holanovel.binding.ItemImageClickBinding;
import com.calrorix.holanovel.binding.FragmentHomeBinding;
import com.calrorix.holanovel.binding.ItemNextBinding;
import com.calrorix.holanovel.binding.TitleLayoutBinding;
import com.calrorix.holanovel.binding.ItemBookBinding;
import com.calrorix.holanovel.binding.RechargeBinding;
import com.calrorix.holanovel.binding.RankListBinding;
import com.calrorix.holanovel.binding.ReadActivityBinding;
import com.calrorix.holanovel.binding.SearchBinding;
import com.calrorix.holanovel.binding.TopUpBinding;
import com.calrorix.holanovel.binding.RefreshListBinding;
import com.calrorix.holanovel.binding.BalanceBinding;
import com.calrorix.holanovel.binding.HomeTabBinding;
import com.calrorix.holanovel.binding.ChapterItemBinding;
import com.calrorix.holanovel.binding.DialogBuyBinding;
import com.calrorix.holanovel.binding.SharePanelBinding;
import com.calrorix.holanovel.binding.VersionBinding;
import com.calrorix.holanovel.binding.ActivityBookListBinding;
import com.calrorix.holanovel.binding.MultiRecyclerBinding;
import com.calrorix.holanovel.binding.SwipeRecyclerBinding;
import com.calrorix.holanovel.binding.TitleContentBinding;
import com.calrorix.holanovel.binding.BookDetailBinding;
import com.calrorix.holanovel.binding.FeedbackBinding;
import com.calrorix.holanovel.binding.LoginBinding;
import com.calrorix.holanovel.binding.MainTabBinding;
import com.calrorix.holanovel.binding.MoreBookBinding;

/**
 * Overrides the three lookups of DataBinderMapper; since there are no fields, results depend only
 * on arguments, and two calls with the same input behave alike apart from the fresh binding
 * objects created.
 */
class LayoutBinderMapper extends DataBinderMapper {
    /**
     * Nothing is initialised here, so either lookup may be called straight after construction with
     * no setup step.
     */
    public LayoutBinderMapper() {
    }

    /**
     * Resolves a tag in two stages: the switch on tag.hashCode() picks at most one candidate, then
     * equals confirms the exact text before the R.layout id is returned; any failure of either
     * stage ends at return 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // The null guard must come before tag.hashCode(), which would throw NullPointerException
        // on null; a null tag therefore gives 0, the same answer as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // The int hash only narrows the search, because different strings can share a hash; that
        // is why every case repeats the full equals test and breaks out rather than returning on
        // the hash alone.
        switch (tag.hashCode()) {
            // Java rejects two case labels with the same value, so if a new tag ever shares a hash
            // with an existing one, both equals tests must sit under the single shared label.
            case -2057306516:
                // Only the exact text matches: "layout/dialog_update" without the suffix, or
                // "layout/dialog_update_1", fails equals and ends at return 0, whatever its hash.
                if (tag.equals("layout/dialog_update_0")) {
                    return R.layout.dialog_update;
                }
                // Breaking out instead of returning 0 here sends an equal-hash but different-text
                // tag to the single fallback after the switch, so every miss leaves by the same
                // path.
                break;
            case -2032816932:
                if (tag.equals("layout/item_horizontal_0")) {
                    return R.layout.item_horizontal;
                }
                break;
            case -1939376699:
                // Each returned constant must also appear as a case in getDataBinder; a layout
                // listed only here would resolve to an id that getDataBinder then answers with
                // null.
                if (tag.equals("layout/dialog_buy_0")) {
                    return R.layout.dialog_buy;
                }
                break;
            case -1932238569:
                if (tag.equals("layout/book_cover_0")) {
                    return R.layout.book_cover;
                }
                break;
            case -1790537823:
                // item_book resolves here to its own id; the binding it later gets in
                // getDataBinder is BookEditItemBinding, not the ItemBookBinding that works_item
                // receives.
                if (tag.equals("layout/item_book_0")) {
                    return R.layout.item_book;
                }
                break;
            case -1752994879:
                if (tag.equals("layout/activity_top_up_0")) {
                    return R.layout.activity_top_up;
                }
                break;
            case -1546007197:
                // The comparison is character-exact and case-sensitive, so the tag must spell the
                // layout name exactly as the resource does, including "seach".
                if (tag.equals("layout/fragment_seach_result_0")) {
                    return R.layout.fragment_seach_result;
                }
                break;
            case -1476592696:
                if (tag.equals("layout/activity_classify_message_0")) {
                    return R.layout.activity_classify_message;
                }
                break;
            case -1451605735:
                if (tag.equals("layout/activity_more_book_0")) {
                    return R.layout.activity_more_book;
                }
                break;
            case -1431492336:
                if (tag.equals("layout/fragment_seach_history_0")) {
                    return R.layout.fragment_seach_history;
                }
                break;
            case -1421499417:
                // Matching this tag yields title_layout, whose binding class in getDataBinder is
                // TitleLayoutBinding, one of the few pairs where the class name follows the layout
                // name.
                if (tag.equals("layout/title_layout_0")) {
                    return R.layout.title_layout;
                }
                break;
            case -1398886442:
                if (tag.equals("layout/activity_setting_0")) {
                    return R.layout.activity_setting;
                }
                break;
            case -1247980098:
                if (tag.equals("layout/activity_consumption_history_message_0")) {
                    return R.layout.activity_consumption_history_message;
                }
                break;
            case -970034611:
                if (tag.equals("layout/activity_copyright_0")) {
                    return R.layout.activity_copyright;
                }
                break;
            case -868152607:
                // loading_dialog and dialog_top_up are separate tags with separate ids; both later
                // map to loading-named bindings, so check which id a tag really resolves to before
                // changing either.
                if (tag.equals("layout/loading_dialog_0")) {
                    return R.layout.loading_dialog;
                }
                break;
            case -693328384:
                if (tag.equals("layout/activity_classify_0")) {
                    return R.layout.activity_classify;
                }
                break;
            case -600875192:
                if (tag.equals("layout/activity_details_0")) {
                    return R.layout.activity_details;
                }
                break;
            case -324519579:
                if (tag.equals("layout/loop_pic_0")) {
                    return R.layout.loop_pic;
                }
                break;
            case -237232145:
                // activity_login and dialog_login are distinct tags; resolving one never returns
                // the other's id, since the equals test compares the whole string.
                if (tag.equals("layout/activity_login_0")) {
                    return R.layout.activity_login;
                }
                break;
            case -185530198:
                if (tag.equals("layout/item_consumtion_history_0")) {
                    return R.layout.item_consumtion_history;
                }
                break;
            case -157353093:
                if (tag.equals("layout/newbook_activity_0")) {
                    return R.layout.newbook_activity;
                }
                break;
            case -83157650:
                if (tag.equals("layout/book_actionbar_layout_0")) {
                    return R.layout.book_actionbar_layout;
                }
                break;
            case -80518073:
                if (tag.equals("layout/dialog_prompt_0")) {
                    return R.layout.dialog_prompt;
                }
                break;
            case -50910104:
                if (tag.equals("layout/dialog_top_up_0")) {
                    return R.layout.dialog_top_up;
                }
                break;
            case 31424223:
                if (tag.equals("layout/item_chapter_message_0")) {
                    return R.layout.item_chapter_message;
                }
                break;
            case 238844609:
                if (tag.equals("layout/activity_feedback_0")) {
                    return R.layout.activity_feedback;
                }
                break;
            case 365023341:
                if (tag.equals("layout/dialog_network_0")) {
                    return R.layout.dialog_network;
                }
                break;
            case 371863144:
                if (tag.equals("layout/dialog_login_0")) {
                    return R.layout.dialog_login;
                }
                break;
            case 423753077:
                // activity_main resolves here; getDataBinder pairs its id with MainTabBinding, and
                // the comment there explains that activity_rank_lisk does not share it.
                if (tag.equals("layout/activity_main_0")) {
                    return R.layout.activity_main;
                }
                break;
            case 435833810:
                if (tag.equals("layout/item_top_up_history_0")) {
                    return R.layout.item_top_up_history;
                }
                break;
            case 483957472:
                if (tag.equals("layout/dialog_sign_0")) {
                    return R.layout.dialog_sign;
                }
                break;
            case 570344978:
                if (tag.equals("layout/activity_read_0")) {
                    return R.layout.activity_read;
                }
                break;
            case 579309619:
                if (tag.equals("layout/fragment_book_read_0")) {
                    return R.layout.fragment_book_read;
                }
                break;
            case 618572288:
                // The shortest tag in the table; the "layout/" prefix and "_0" suffix are still
                // required, so the bare name "open" returns 0.
                if (tag.equals("layout/open_0")) {
                    return R.layout.open;
                }
                break;
            case 675332553:
                if (tag.equals("layout/fragment_book_my_0")) {
                    return R.layout.fragment_book_my;
                }
                break;
            case 739901742:
                // The layout name is used as it stands in both the tag and the constant; renaming
                // the resource means editing this string, this constant and the matching case in
                // getDataBinder together.
                if (tag.equals("layout/fragment_seach_lenvov_0")) {
                    return R.layout.fragment_seach_lenvov;
                }
                break;
            case 933730927:
                if (tag.equals("layout/catalog_item_0")) {
                    return R.layout.catalog_item;
                }
                break;
            case 1018505606:
                if (tag.equals("layout/activity_about_me_0")) {
                    return R.layout.activity_about_me;
                }
                break;
            case 1189354640:
                if (tag.equals("layout/item_buy_0")) {
                    return R.layout.item_buy;
                }
                break;
            case 1213164353:
                if (tag.equals("layout/item_string_update_0")) {
                    return R.layout.item_string_update;
                }
                break;
            case 1256752166:
                if (tag.equals("layout/works_item_0")) {
                    return R.layout.works_item;
                }
                break;
            case 1365136649:
                if (tag.equals("layout/item_string_0")) {
                    return R.layout.item_string;
                }
                break;
            case 1388309178:
                if (tag.equals("layout/activity_seach_0")) {
                    return R.layout.activity_seach;
                }
                break;
            case 1406396331:
                // Same two-stage test as every case: the hash label picks this branch, and only
                // the full string "layout/item_classsify_0" returns the id.
                if (tag.equals("layout/item_classsify_0")) {
                    return R.layout.item_classsify;
                }
                break;
            case 1493172742:
                if (tag.equals("layout/catalog_layout_0")) {
                    return R.layout.catalog_layout;
                }
                break;
            case 1499432458:
                if (tag.equals("layout/item_money_0")) {
                    return R.layout.item_money;
                }
                break;
            case 1563065313:
                if (tag.equals("layout/activity_consumption_0")) {
                    return R.layout.activity_consumption;
                }
                break;
            case 1590952974:
                if (tag.equals("layout/activity_my_property_0")) {
                    return R.layout.activity_my_property;
                }
                break;
            case 1619289558:
                if (tag.equals("layout/activity_top_up_history_0")) {
                    return R.layout.activity_top_up_history;
                }
                break;
            case 1692441358:
                // As with the other names, the tag text must match the resource name character for
                // character for the id to be returned.
                if (tag.equals("layout/activity_rank_lisk_0")) {
                    return R.layout.activity_rank_lisk;
                }
                break;
            case 1756060783:
                if (tag.equals("layout/fragment_book_shelf_0")) {
                    return R.layout.fragment_book_shelf;
                }
                break;
            case 1792705950:
                if (tag.equals("layout/activity_top_up_history_message_0")) {
                    return R.layout.activity_top_up_history_message;
                }
                break;
            case 1802005129:
                if (tag.equals("layout/activity_browse_records_0")) {
                    return R.layout.activity_browse_records;
                }
                break;
            case 1990688776:
                if (tag.equals("layout/free_book_activity_0")) {
                    return R.layout.free_book_activity;
                }
                break;
            case 2109023590:
                // Last label in ascending numeric order; order has no effect on which case Java
                // selects, so a new label may go at any position.
                if (tag.equals("layout/fragment_book_store_0")) {
                    return R.layout.fragment_book_store;
                }
                break;
        }
        // Reached by any tag whose hash has no case and by any tag whose hash matched but whose
        // text did not; 0 signals no known layout to the caller.
        return 0;
    }

    /**
     * Builds the binding for one inflated root view: the layout id picks a case, the root's tag is
     * checked against that layout's "_0" tag, and a new binding of the paired class is constructed
     * from the component and the view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels are R.layout constants, which is why the ids getLayoutId returns can be fed
        // straight in; an id with no case falls to default and yields null.
        switch (layoutId) {
            case R.layout.activity_about_me: {
                // The tag is read once into a local so the null test and the comparison below see
                // the same value.
                Object tag = view.getTag();
                // A missing tag is reported separately from a wrong one; without this test a null
                // tag would still fail equals below and surface as the IllegalArgumentException
                // instead.
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // Calling equals on the constant rather than on tag means a tag that is not a
                // String simply compares false and reaches the IllegalArgumentException, with no
                // cast needed.
                if ("layout/activity_about_me_0".equals(tag)) {
                    // Each call constructs a new binding, so asking twice for the same view
                    // produces two separate binding objects; activity_about_me pairs with
                    // VersionBinding, distinct from the UpdateVersionBinding of dialog_update.
                    return new VersionBinding(bindingComponent, view);
                }
                // String concatenation puts the tag's toString text in the message, so a wrong tag
                // such as "layout/activity_about_me_1" appears verbatim there.
                throw new IllegalArgumentException("The tag for activity_about_me is invalid. Received: " + tag);
            }
            // activity_browse_records pairs with ActivitySearchResultBinding, a different class
            // from the SearchResultBinding of fragment_book_read and the SearchResultListBinding
            // of fragment_seach_result.
            case R.layout.activity_browse_records: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_browse_records_0".equals(tag)) {
                    return new ActivitySearchResultBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_browse_records is invalid. Received: " + tag);
            }
            // activity_classify and activity_classify_message are separate ids with separate
            // bindings, ActivityBookListBinding here and MultiRecyclerBinding below, so the view's
            // tag must name the exact layout it was inflated from.
            case R.layout.activity_classify: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_classify_0".equals(tag)) {
                    return new ActivityBookListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_classify is invalid. Received: " + tag);
            }
            case R.layout.activity_classify_message: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_classify_message_0".equals(tag)) {
                    return new MultiRecyclerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_classify_message is invalid. Received: " + tag);
            }
            // activity_consumption pairs with SwipeRecyclerBinding; like every case, a view tagged
            // for any other layout throws here instead of receiving this binding.
            case R.layout.activity_consumption: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_consumption_0".equals(tag)) {
                    return new SwipeRecyclerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_consumption is invalid. Received: " + tag);
            }
            // activity_consumption_history_message pairs with AccountBalanceBinding, while
            // activity_top_up_history_message pairs with the separate BalanceBinding further down.
            case R.layout.activity_consumption_history_message: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_consumption_history_message_0".equals(tag)) {
                    return new AccountBalanceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_consumption_history_message is invalid. Received: " + tag);
            }
            // activity_copyright pairs with TitleContentBinding; the pairing lives only in this
            // switch, so the class cannot be derived from the layout name.
            case R.layout.activity_copyright: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_copyright_0".equals(tag)) {
                    return new TitleContentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_copyright is invalid. Received: " + tag);
            }
            // activity_details pairs with BookDetailBinding; the tag test guards against a view
            // inflated from a different layout being handed this id.
            case R.layout.activity_details: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_details_0".equals(tag)) {
                    return new BookDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
            }
            // activity_feedback pairs with FeedbackBinding, following the same read, null-test,
            // compare, construct sequence as every other case.
            case R.layout.activity_feedback: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_feedback_0".equals(tag)) {
                    return new FeedbackBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
            }
            // activity_login pairs with LoginBinding, while dialog_login pairs with
            // SharePanelBinding; the two login-named layouts never share a binding class.
            case R.layout.activity_login: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_login_0".equals(tag)) {
                    return new LoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            // activity_main pairs with MainTabBinding; see the note at activity_rank_lisk for the
            // separate class used there.
            case R.layout.activity_main: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_main_0".equals(tag)) {
                    return new MainTabBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            // activity_more_book pairs with MoreBookBinding; the error message names this layout
            // so a mismatched tag points to where the view came from.
            case R.layout.activity_more_book: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_more_book_0".equals(tag)) {
                    return new MoreBookBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_more_book is invalid. Received: " + tag);
            }
            // activity_my_property uses RechargeBinding, while activity_top_up uses
            // TopUpBinding. Swapping them would hand the view a binding built for the other
            // layout.
            case R.layout.activity_my_property: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_my_property_0".equals(tag)) {
                    return new RechargeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_property is invalid. Received: " + tag);
            }
            // activity_rank_lisk uses RankListBinding, which is separate from the MainTabBinding
            // used for activity_main.
            case R.layout.activity_rank_lisk: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_rank_lisk_0".equals(tag)) {
                    return new RankListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_rank_lisk is invalid. Received: " + tag);
            }
            // activity_read pairs with ReadActivityBinding; a view with no tag at all throws the
            // RuntimeException before any comparison.
            case R.layout.activity_read: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_read_0".equals(tag)) {
                    return new ReadActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_read is invalid. Received: " + tag);
            }
            // activity_seach pairs with SearchBinding, distinct from the history, lenvov and
            // result fragments, which each have their own class.
            case R.layout.activity_seach: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_seach_0".equals(tag)) {
                    return new SearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_seach is invalid. Received: " + tag);
            }
            // activity_setting pairs with CacheSettingsBinding; the class name does not follow the
            // layout name, so look the pairing up here.
            case R.layout.activity_setting: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_setting_0".equals(tag)) {
                    return new CacheSettingsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
            }
            case R.layout.activity_top_up: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_top_up_0".equals(tag)) {
                    return new TopUpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_top_up is invalid. Received: " + tag);
            }
            // activity_top_up_history pairs with RefreshListBinding, whereas the
            // item_top_up_history row layout pairs with ItemMoneyTimeBinding.
            case R.layout.activity_top_up_history: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_top_up_history_0".equals(tag)) {
                    return new RefreshListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_top_up_history is invalid. Received: " + tag);
            }
            // activity_top_up_history_message pairs with BalanceBinding, the counterpart of the
            // AccountBalanceBinding used for the consumption history message.
            case R.layout.activity_top_up_history_message: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_top_up_history_message_0".equals(tag)) {
                    return new BalanceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_top_up_history_message is invalid. Received: " + tag);
            }
            // book_actionbar_layout pairs with HomeTabBinding; as elsewhere, only the exact "_0"
            // tag is accepted.
            case R.layout.book_actionbar_layout: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/book_actionbar_layout_0".equals(tag)) {
                    return new HomeTabBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for book_actionbar_layout is invalid. Received: " + tag);
            }
            // book_cover pairs with BookItemBinding, which is a different class from both
            // ItemBookBinding and BookEditItemBinding used by other layouts.
            case R.layout.book_cover: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/book_cover_0".equals(tag)) {
                    return new BookItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for book_cover is invalid. Received: " + tag);
            }
            // catalog_item pairs with ChapterItemBinding and catalog_layout with CatalogBinding;
            // the two catalog ids are kept apart by their full tags.
            case R.layout.catalog_item: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/catalog_item_0".equals(tag)) {
                    return new ChapterItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for catalog_item is invalid. Received: " + tag);
            }
            case R.layout.catalog_layout: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/catalog_layout_0".equals(tag)) {
                    return new CatalogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for catalog_layout is invalid. Received: " + tag);
            }
            // dialog_buy pairs with DialogBuyBinding, while item_buy pairs with SelectItemBinding.
            case R.layout.dialog_buy: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_buy_0".equals(tag)) {
                    return new DialogBuyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_buy is invalid. Received: " + tag);
            }
            // dialog_login pairs with SharePanelBinding rather than LoginBinding, which belongs to
            // activity_login.
            case R.layout.dialog_login: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_login_0".equals(tag)) {
                    return new SharePanelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
            }
            // dialog_network pairs with CheckButtonBinding; the pairing is fixed here and nothing
            // in this class derives it from the layout name.
            case R.layout.dialog_network: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_network_0".equals(tag)) {
                    return new CheckButtonBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_network is invalid. Received: " + tag);
            }
            // dialog_prompt pairs with ConfirmDialogBinding; a tagless view throws before the
            // binding is built.
            case R.layout.dialog_prompt: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_prompt_0".equals(tag)) {
                    return new ConfirmDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_prompt is invalid. Received: " + tag);
            }
            // dialog_sign pairs with ImageActionsBinding; the tag must read exactly
            // "layout/dialog_sign_0".
            case R.layout.dialog_sign: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_sign_0".equals(tag)) {
                    return new ImageActionsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_sign is invalid. Received: " + tag);
            }
            // dialog_top_up pairs with LoadingDialogBinding, while loading_dialog itself pairs
            // with ItemLoadingBinding.
            case R.layout.dialog_top_up: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_top_up_0".equals(tag)) {
                    return new LoadingDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_top_up is invalid. Received: " + tag);
            }
            // dialog_update pairs with UpdateVersionBinding, separate from the VersionBinding of
            // activity_about_me.
            case R.layout.dialog_update: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/dialog_update_0".equals(tag)) {
                    return new UpdateVersionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
            }
            // fragment_book_my pairs with ShelfItemBinding, and fragment_book_shelf with
            // ReadingBookBinding; the shelf-named class belongs to the "my" layout.
            case R.layout.fragment_book_my: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_book_my_0".equals(tag)) {
                    return new ShelfItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_book_my is invalid. Received: " + tag);
            }
            // fragment_book_read pairs with SearchResultBinding; see activity_browse_records and
            // fragment_seach_result for the other two result-named classes.
            case R.layout.fragment_book_read: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_book_read_0".equals(tag)) {
                    return new SearchResultBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_book_read is invalid. Received: " + tag);
            }
            case R.layout.fragment_book_shelf: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_book_shelf_0".equals(tag)) {
                    return new ReadingBookBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_book_shelf is invalid. Received: " + tag);
            }
            // fragment_book_store pairs with HomePageBinding, while newbook_activity pairs with
            // FragmentHomeBinding.
            case R.layout.fragment_book_store: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_book_store_0".equals(tag)) {
                    return new HomePageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_book_store is invalid. Received: " + tag);
            }
            // fragment_seach_history pairs with SearchHistoryBinding and fragment_seach_lenvov
            // with SearchLenovoBinding; class names and layout names are spelled differently, so
            // match them by this table.
            case R.layout.fragment_seach_history: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_seach_history_0".equals(tag)) {
                    return new SearchHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_seach_history is invalid. Received: " + tag);
            }
            case R.layout.fragment_seach_lenvov: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_seach_lenvov_0".equals(tag)) {
                    return new SearchLenovoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_seach_lenvov is invalid. Received: " + tag);
            }
            case R.layout.fragment_seach_result: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_seach_result_0".equals(tag)) {
                    return new SearchResultListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_seach_result is invalid. Received: " + tag);
            }
            // free_book_activity pairs with FreeBookBinding; a wrong tag reports this layout name
            // in the exception.
            case R.layout.free_book_activity: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/free_book_activity_0".equals(tag)) {
                    return new FreeBookBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for free_book_activity is invalid. Received: " + tag);
            }
            // item_book pairs with BookEditItemBinding; the ItemBookBinding class goes to
            // works_item instead.
            case R.layout.item_book: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_book_0".equals(tag)) {
                    return new BookEditItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_book is invalid. Received: " + tag);
            }
            case R.layout.item_buy: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_buy_0".equals(tag)) {
                    return new SelectItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_buy is invalid. Received: " + tag);
            }
            // item_chapter_message pairs with RechargeItemBinding; the class name does not follow
            // the layout name.
            case R.layout.item_chapter_message: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_chapter_message_0".equals(tag)) {
                    return new RechargeItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_chapter_message is invalid. Received: " + tag);
            }
            // item_classsify pairs with ImageTitleItemBinding, and item_consumtion_history below
            // with ItemBookRecordBinding.
            case R.layout.item_classsify: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_classsify_0".equals(tag)) {
                    return new ImageTitleItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_classsify is invalid. Received: " + tag);
            }
            case R.layout.item_consumtion_history: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_consumtion_history_0".equals(tag)) {
                    return new ItemBookRecordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_consumtion_history is invalid. Received: " + tag);
            }
            // item_horizontal pairs with ItemLabelBinding and item_money with ItemMoneyBinding.
            case R.layout.item_horizontal: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_horizontal_0".equals(tag)) {
                    return new ItemLabelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_horizontal is invalid. Received: " + tag);
            }
            case R.layout.item_money: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_money_0".equals(tag)) {
                    return new ItemMoneyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_money is invalid. Received: " + tag);
            }
            // item_string pairs with ItemTextBinding and item_string_update with
            // ItemSimpleTextBinding; the shared prefix does not give them a shared class.
            case R.layout.item_string: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_string_0".equals(tag)) {
                    return new ItemTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_string is invalid. Received: " + tag);
            }
            case R.layout.item_string_update: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_string_update_0".equals(tag)) {
                    return new ItemSimpleTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_string_update is invalid. Received: " + tag);
            }
            case R.layout.item_top_up_history: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_top_up_history_0".equals(tag)) {
                    return new ItemMoneyTimeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_top_up_history is invalid. Received: " + tag);
            }
            // loading_dialog pairs with ItemLoadingBinding, not the LoadingDialogBinding used for
            // dialog_top_up.
            case R.layout.loading_dialog: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/loading_dialog_0".equals(tag)) {
                    return new ItemLoadingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for loading_dialog is invalid. Received: " + tag);
            }
            // loop_pic pairs with ItemImageClickBinding; the tag test runs exactly as in the other
            // cases.
            case R.layout.loop_pic: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/loop_pic_0".equals(tag)) {
                    return new ItemImageClickBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for loop_pic is invalid. Received: " + tag);
            }
            // newbook_activity pairs with FragmentHomeBinding, distinct from the HomePageBinding
            // of fragment_book_store.
            case R.layout.newbook_activity: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/newbook_activity_0".equals(tag)) {
                    return new FragmentHomeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for newbook_activity is invalid. Received: " + tag);
            }
            // open pairs with ItemNextBinding; its tag is "layout/open_0", matched in full.
            case R.layout.open: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/open_0".equals(tag)) {
                    return new ItemNextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for open is invalid. Received: " + tag);
            }
            case R.layout.title_layout: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/title_layout_0".equals(tag)) {
                    return new TitleLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for title_layout is invalid. Received: " + tag);
            }
            // works_item pairs with ItemBookBinding, which is why item_book needed a different
            // class.
            case R.layout.works_item: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/works_item_0".equals(tag)) {
                    return new ItemBookBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for works_item is invalid. Received: " + tag);
            }
            // Any layoutId without a case ends here with null and no tag check, so a caller must
            // treat null as no binding for that id.
            default:
                return null;
        }
    }

    /**
     * Returns null for every views array and layoutId; no layout here is bound through this
     * multi-view entry point, so such calls get no binding from this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
}
