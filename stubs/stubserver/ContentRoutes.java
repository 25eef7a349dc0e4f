/*
 * Stand-in server, not part of the app: the endpoints of the stand-in fund back end (StubServer)
 * that the content jobs call (messages and notices, financing news). Each user's messages are
 * written from that user's own data when the user is first asked about (a welcome, one per bound
 * card, one per holding); their read state lives in memory for the run.
 * Also the brand news (one item per fund company, listing its funds), the fund-group classroom (the
 * news articles), the user's system notices with their read state, and the share reports of the
 * in-app pages (a share id per share).
 */
package stubserver;

import stubserver.FundStore.Card;
import stubserver.FundStore.Holding;
import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.data;
import static stubserver.StubServer.one;

final class ContentRoutes {

    /** One message of a user's box. */
    static final class Message {
        final int id;
        final String title;
        final String content;
        final String sendTime;
        volatile int status;
        volatile String readTime;

        Message(int id, String title, String content, String sendTime) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.sendTime = sendTime;
        }
    }

    /** A notice to every user, or an article of the news list. */
    static final class Article {
        final int id;
        final int channel;
        final String title;
        final String source;
        final String content;
        final String time;

        Article(int id, int channel, String title, String source, String content, String time) {
            this.id = id;
            this.channel = channel;
            this.title = title;
            this.source = source;
            this.content = content;
            this.time = time;
        }
    }

    private final FundStore store;
    private final Map<String, List<Message>> boxes = new ConcurrentHashMap<>();
    private final List<Article> notices = new ArrayList<>();
    private final List<Article> news = new ArrayList<>();
    /** Brand news: one item per fund company. */
    private final List<Article> brands = new ArrayList<>();
    /** userId -> ids of the notices the user has read (rest/fund/message/updateReadState TYPE 2). */
    private final Map<String, java.util.Set<Integer>> noticesRead = new ConcurrentHashMap<>();
    /** Share id -> "userId/newstype/newsid" of each share reported. */
    private final Map<String, String> shares = new ConcurrentHashMap<>();
    private int nextId = 1000;

    private ContentRoutes(FundStore store) {
        this.store = store;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        notices.add(new Article(1, 0, "系统维护公告", "示例财富", "<p>本周六 00:00-06:00 系统维护，期间暂停交易。</p>", today));
        notices.add(new Article(2, 0, "节假日交易安排", "示例财富", "<p>节假日期间基金暂停申购赎回，节后首个工作日恢复。</p>", today));
        for (FundStore.Fund fund : store.funds.values()) {
            news.add(new Article(5000 + news.size(), 7, fund.name + "近期表现回顾", "示例财经",
                    "<p>" + fund.name + "（" + fund.code + "）近一月表现回顾。</p>", today));
        }
        Map<String, StringBuilder> companies = new LinkedHashMap<>();
        for (FundStore.Fund fund : store.funds.values()) {
            companies.computeIfAbsent(fund.company, k -> new StringBuilder())
                    .append("<p>").append(fund.name).append("（").append(fund.code).append("）</p>");
        }
        for (Map.Entry<String, StringBuilder> company : companies.entrySet()) {
            brands.add(new Article(8000 + brands.size(), 0, company.getKey() + "旗下基金", company.getKey(),
                    company.getValue().toString(), today));
        }
    }

    static void register(StubServer s, FundStore store) {
        ContentRoutes r = new ContentRoutes(store);
        // job 46: messages and notices
        s.route("message/myMessage.do", Kind.LEGACY, true, r::myMessages);
        s.route("message/changeStatus.do", Kind.LEGACY, true, r::changeStatus);
        s.route("message/notice.do", Kind.LEGACY, false, r::notices);
        s.route("rest/fund/common/queryMessageDetail", Kind.OBJECT, true, r::messageDetail);
        s.route("fund/systemNotice.do", Kind.LEGACY, true, r::systemNotices);
        s.route("rest/fund/message/updateReadState", Kind.NETWORK, true, r::updateReadState);
        // job 47: financing news
        s.route("news/financingNews.do", Kind.LEGACY, false, r::newsList);
        s.route("news/financingNewsWeb.do", Kind.LEGACY, false, r::newsDetail);
        s.route("news/found.do", Kind.LEGACY, false, r::brandNews);
        s.route("rest/fund/yingmi/group/getFGClassroomList", Kind.OBJECT, false, r::classroom);
        // job 56: a share of an in-app page gets its share id
        s.folder("rest/wd/shopManagerReport/shareReport/", Kind.NETWORK, true, r::shareReport);
    }

    /** The user's box, written from the user's own data the first time it is asked for. */
    synchronized List<Message> box(User user) {
        List<Message> box = boxes.get(user.userId);
        if (box == null) {
            box = new ArrayList<>();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            box.add(new Message(nextId++, "欢迎使用示例财富",
                    "<p>尊敬的" + (user.realName == null ? "用户" : user.realName) + "，欢迎您！</p>", now));
            for (Card card : user.cards) {
                box.add(new Message(nextId++, "银行卡绑定成功",
                        "<p>您已成功绑定尾号" + tail(card.moneyAccount) + "的银行卡。</p>", now));
            }
            for (Holding holding : user.holdings) {
                box.add(new Message(nextId++, "持仓确认",
                        "<p>您持有的" + holding.fundCode + "份额已确认。</p>", now));
            }
            boxes.put(user.userId, box);
        }
        return box;
    }

    private static String tail(String cardNo) {
        return cardNo == null || cardNo.length() < 4 ? String.valueOf(cardNo) : cardNo.substring(cardNo.length() - 4);
    }

    private static int page(Call c, String key, int fallback) {
        try {
            int value = Integer.parseInt(c.p(key));
            return value > 0 ? value : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static <T> List<T> slice(Call c, List<T> all) {
        int no = page(c, "PAGE_NO", 1);
        int size = page(c, "PAGE_SIZE", 10);
        int from = Math.min((no - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    /** message/myMessage.do: a page of the box; total counts the unread messages. */
    private Object myMessages(Call c) {
        List<Message> box = box(c.user());
        List<Object> rows = new ArrayList<>();
        int unread = 0;
        synchronized (this) {
            for (Message message : box) {
                unread += message.status == 0 ? 1 : 0;
            }
            for (Message message : slice(c, box)) {
                rows.add(row(c.user(), message));
            }
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("total", unread);
        node.put("rows", rows);
        return node;
    }

    private static Map<String, Object> row(User user, Message message) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", message.id);
        row.put("TITLE", message.title);
        row.put("CONTENT", message.content);
        row.put("SEND_TIME", message.sendTime);
        row.put("STATUS", message.status);
        row.put("READTIME", message.readTime);
        row.put("TYPE", 1);
        row.put("LEVEL", 1);
        row.put("S_USER_ID", "system");
        row.put("R_USER_ID", user.userId);
        return row;
    }

    /** message/changeStatus.do: ID = one message of the user's box, or "All". */
    private Object changeStatus(Call c) throws Fail {
        String id = c.need("ID", "消息编号");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        boolean found = false;
        synchronized (this) {
            for (Message message : box(c.user())) {
                if ("all".equalsIgnoreCase(id) || String.valueOf(message.id).equals(id)) {
                    found = true;
                    if (message.status == 0) {
                        message.status = 1;
                        message.readTime = now;
                    }
                }
            }
        }
        if (!found) {
            throw new Fail("消息不存在");
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("MSG", "");
        node.put("STATUS", "1");
        return node;
    }

    private Object messageDetail(Call c) throws Fail {
        String id = c.need("ID", "消息编号");
        synchronized (this) {
            for (Message message : box(c.user())) {
                if (String.valueOf(message.id).equals(id)) {
                    return row(c.user(), message);
                }
            }
        }
        throw new Fail("消息不存在");
    }

    private Object notices(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Article notice : slice(c, notices)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", notice.id);
            row.put("TITLE", notice.title);
            row.put("CONTENT", notice.content);
            row.put("HTMLNAME", "");
            row.put("PUBDATE3", notice.time);
            row.put("PUBDATE4", notice.time);
            row.put("USER_NAME", notice.source);
            row.put("isread", 0);
            rows.add(row);
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("total", notices.size());
        node.put("rows", rows);
        return node;
    }

    private Object newsList(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Article article : slice(c, news)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("articleid", article.id);
            row.put("channelid", article.channel);
            row.put("title", article.title);
            row.put("copyfrom", article.source);
            row.put("webshowtime", article.time);
            row.put("introduce", article.title);
            rows.add(row);
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("total", news.size());
        node.put("rows", rows);
        return node;
    }

    private Object newsDetail(Call c) throws Fail {
        String id = c.need("ARTICLEID", "文章编号");
        for (Article article : news) {
            if (String.valueOf(article.id).equals(id) && String.valueOf(article.channel).equals(c.p("CHANNELID"))) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("articleid", article.id);
                detail.put("title", article.title);
                detail.put("copyfrom", article.source);
                detail.put("webshowtime", article.time);
                detail.put("content", article.content);
                detail.put("keywords", "");
                detail.put("typeid", 0);
                detail.put("catid", article.channel);
                return data(detail);
            }
        }
        throw new Fail("文章不存在");
    }

    /** fund/systemNotice.do: the notices to every user, with this user's read flag. */
    @SuppressWarnings("unchecked")
    private Object systemNotices(Call c) {
        java.util.Set<Integer> read = noticesRead.getOrDefault(c.user().userId, java.util.Collections.emptySet());
        Map<String, Object> node = (Map<String, Object>) notices(c);
        for (Object row : (List<?>) node.get("rows")) {
            Map<String, Object> notice = (Map<String, Object>) row;
            notice.put("isread", read.contains((Integer) notice.get("ID")) ? 1 : 0);
        }
        return node;
    }

    /** rest/fund/message/updateReadState: TYPE 1 marks the user's messages read, TYPE 2 the notices. */
    private Object updateReadState(Call c) throws Fail {
        String type = c.need("TYPE", "消息类型");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        int marked = 0;
        if ("1".equals(type)) {
            synchronized (this) {
                for (Message message : box(c.user())) {
                    if (message.status == 0) {
                        message.status = 1;
                        message.readTime = now;
                        marked++;
                    }
                }
            }
        } else if ("2".equals(type)) {
            java.util.Set<Integer> read = noticesRead.computeIfAbsent(c.user().userId, k -> ConcurrentHashMap.newKeySet());
            for (Article notice : notices) {
                marked += read.add(notice.id) ? 1 : 0;
            }
        } else {
            throw new Fail("消息类型不正确");
        }
        return new StubServer.Out(one("COUNT", marked), "操作成功");
    }

    /** news/found.do: the brand news, one item per fund company with its funds as the content. */
    private Object brandNews(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Article brand : slice(c, brands)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", brand.id);
            row.put("TITLE", brand.title);
            row.put("SUB_TITLE", brand.title);
            row.put("CONTENT", brand.content);
            row.put("CREATE_TIME", brand.time);
            row.put("STATE", 1);
            row.put("LINK", "");
            row.put("BIG_PICTURE", "");
            row.put("SMALL_PICTURE", "");
            rows.add(row);
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("total", brands.size());
        node.put("rows", rows);
        return node;
    }

    /** getFGClassroomList: the news articles, PAGE / ROWS at a time. */
    private Object classroom(Call c) {
        int page = Math.max(1, FundStore.parseInt(c.p("PAGE"), 1));
        int rows = Math.max(1, FundStore.parseInt(c.p("ROWS"), 10));
        List<Object> list = new ArrayList<>();
        for (Article article : news.subList(Math.min(news.size(), (page - 1) * rows), Math.min(news.size(), page * rows))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", article.title);
            row.put("pubdate", article.time);
            row.put("content", article.content);
            row.put("htmlname", "");
            row.put("picture_small", "");
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", news.size());
        data.put("rows", list);
        return data;
    }

    /** rest/wd/shopManagerReport/shareReport/{newstype}/{newsid}: a new share id for this share. */
    private Object shareReport(Call c) throws Fail {
        String[] parts = c.path.substring("rest/wd/shopManagerReport/shareReport/".length()).split("/");
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            throw new Fail("分享内容不正确");
        }
        String shareId = store.nextNo("SH");
        shares.put(shareId, c.user().userId + "/" + parts[0] + "/" + parts[1]);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("SHARE_ID", shareId);
        data.put("MSG", "");
        return data;
    }
}
