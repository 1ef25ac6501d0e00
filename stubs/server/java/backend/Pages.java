// Test/dev replacement for the app's backend: the HTML pages the app opens in its WebViews.
package backend;

import backend.Db.Card;
import backend.Db.CardGoods;
import backend.Db.Goods;
import backend.Db.Store;
import backend.Server.Req;

import java.util.Comparator;

/** Small pages built from the current state: help, service agreement, card, store and goods. */
final class Pages {
    private Pages() { }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String layout(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;color:#333}"
                + "img{max-width:100%}.goods{display:flex;gap:8px;margin:8px 0}.goods img{width:64px;height:64px}"
                + "h1{font-size:20px}small{color:#888}</style></head><body>" + body + "</body></html>";
    }

    static String help(boolean agreement) {
        if (agreement) {
            return layout("服务协议", "<h1>服务协议</h1><p>本页面由测试用后端提供。注册即表示您同意遵守门店管理服务的使用规则，"
                    + "妥善保管账号与密码，并对账号下的操作负责。</p>");
        }
        return layout("帮助中心", "<h1>帮助中心</h1>"
                + "<h3>如何添加商品？</h3><p>在“店铺”页点击“添加商品”，填写名称、价格、库存并上传图片后保存。</p>"
                + "<h3>如何发送名片？</h3><p>在“名片”页输入客户手机号，点击发送，短信中会附带您的名片链接。</p>"
                + "<h3>店员无法登录？</h3><p>请店长在“员工管理”中确认该店员账号处于开启状态。</p>");
    }

    private static String goodsRow(Req r, Goods g) {
        String pic = g.pics.isEmpty() ? "" : "<img src=\"" + esc(Api.abs(r, Api.thumb(g.pics.get(0)))) + "\">";
        return "<a class=\"goods\" href=\"" + esc(r.base + "/goods/" + g.id) + "\">" + pic + "<span>" + esc(g.name)
                + "<br><small>￥" + esc(g.price) + "</small></span></a>";
    }

    static String card(Db db, Req r, Card c) {
        StringBuilder b = new StringBuilder();
        if (!c.picurl.isEmpty()) b.append("<img src=\"").append(esc(Api.abs(r, c.picurl))).append("\" width=\"96\">");
        b.append("<h1>").append(esc(c.name)).append(" <small>").append(esc(c.job)).append("</small></h1>")
                .append("<p>").append(esc(c.company_name)).append("<br>").append(esc(c.province + c.city + c.county + c.district + c.company_address))
                .append("</p><p>手机：<a href=\"tel:").append(esc(c.mobile)).append("\">").append(esc(c.mobile)).append("</a>");
        if (!c.company_tel.isEmpty()) b.append("<br>电话：<a href=\"tel:").append(esc(c.company_tel)).append("\">").append(esc(c.company_tel)).append("</a>");
        if (!c.wechat_no.isEmpty()) b.append("<br>微信：").append(esc(c.wechat_no));
        b.append("</p>");
        if (!c.desc.isEmpty()) b.append("<h3>").append(esc(c.intro_title.isEmpty() ? "简介" : c.intro_title)).append("</h3><p>").append(esc(c.desc)).append("</p>");
        if (!c.goods.isEmpty()) {
            b.append("<h3>").append(esc(c.goods_title.isEmpty() ? "推荐商品" : c.goods_title)).append("</h3>");
            c.goods.stream().sorted(Comparator.comparingInt((CardGoods x) -> x.sort))
                    .forEach(cg -> db.goods(cg.goods_id).ifPresent(g -> b.append(goodsRow(r, g))));
        }
        if (!c.goods_poster.isEmpty()) {
            b.append("<h3>").append(esc(c.poster_title)).append("</h3><img src=\"").append(esc(Api.abs(r, c.goods_poster))).append("\">");
        }
        return layout(c.name + "的名片", b.toString());
    }

    static String store(Db db, Req r, Store s) {
        StringBuilder b = new StringBuilder();
        if (!s.picurl.isEmpty()) b.append("<img src=\"").append(esc(Api.abs(r, s.picurl))).append("\">");
        b.append("<h1>").append(esc(s.name)).append("</h1><p>").append(esc(s.desc)).append("</p><p>")
                .append(esc(s.province + s.city + s.county + s.district + s.address)).append("<br>营业时间：").append(esc(s.business_hours))
                .append("<br>电话：").append(esc(s.shop_phone)).append("</p>");
        if (!s.promotion_info.isEmpty()) b.append("<p><b>").append(esc(s.promotion_info)).append("</b></p>");
        s.recommend.forEach(id -> db.goods(id).filter(g -> g.is_on_sale == 1).ifPresent(g -> b.append(goodsRow(r, g))));
        return layout(s.name, b.toString());
    }

    static String goods(Db db, Req r, Goods g) {
        StringBuilder b = new StringBuilder("<h1>").append(esc(g.name)).append("</h1><p>￥").append(esc(g.price));
        if (g.is_on_sale != 1) b.append(" <small>（已下架）</small>");
        b.append("</p><p>").append(esc(g.desc)).append("</p>");
        g.pics.forEach(p -> b.append("<img src=\"").append(esc(Api.abs(r, p))).append("\">"));
        db.store(g.store_id).ifPresent(s -> b.append("<p><a href=\"").append(esc(r.base + "/store/" + s.id)).append("\">").append(esc(s.name)).append("</a></p>"));
        return layout(g.name, b.toString());
    }
}
