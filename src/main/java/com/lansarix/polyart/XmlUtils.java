/*
 * Fetches SVG documents over HTTP, parses their path elements into SvgBean lists and caches the
 * pieces in PolyDatabase. The three-argument downLoad checks the cache first. On a miss it
 * downloads on a new thread, parses with pull2xml, numbers the pieces and stores them, and in both
 * cases it delivers the result as a Handler message and returns null. The one-argument downLoad
 * fetches and parses on the calling thread with no cache. pull2xml takes colors from class rules
 * in a style element, while pullInlineStyleXml takes them from each path's own style attribute.
 */
package com.lansarix.polyart;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.lansarix.polyart.bean.DbPathBean;
import com.lansarix.polyart.bean.PolySvgBean;
import com.lansarix.polyart.bean.SvgBean;
import com.lansarix.polyart.db.PolyDatabase;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtils {
    /**
     * On a cache hit the message is sent from the calling thread before this returns. On a miss it
     * comes later from the worker thread, and a non-200 response or any exception sends nothing.
     */
    public static PolySvgBean downLoad(final int id, final String path, final Handler handler) {
        //访问网络，下载svg图片后，解析并放入到数据库
        ArrayList<DbPathBean> dbPathBeanArrayList = PolyDatabase.getmDatabase().getAllPathList("allSvgData", id, 0);
        if (dbPathBeanArrayList != null && dbPathBeanArrayList.size() > 0) {
            PolySvgBean polySvgBean = new PolySvgBean();
            List<SvgBean> list = new ArrayList<SvgBean>();
            for (int i = 0; i < dbPathBeanArrayList.size(); i++) {
                SvgBean svgBean = new SvgBean();
                svgBean.setViewBox(dbPathBeanArrayList.get(i).getViewBox());
                svgBean.setTransform(dbPathBeanArrayList.get(i).getTransform());
                svgBean.setPathData(dbPathBeanArrayList.get(i).getPath());
                svgBean.setColor(dbPathBeanArrayList.get(i).getColor());
                // Reuses the stored block id, so pieces keep the numbers they were given at
                // download time.
                svgBean.setBlockId(dbPathBeanArrayList.get(i).getBlockId());
                list.add(svgBean);
            }
            polySvgBean.setSvgBeanList(list);
            Message message = new Message();
            message.obj = polySvgBean;
            handler.sendMessage(message);

        } else {
            // The download runs off the calling thread; the handler delivers the result on the
            // thread that owns its Looper.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //通过下载的图片得到一个图片的输入流
                        URL url = new URL(path);
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        //设置读取的超时时间
                        con.setReadTimeout(5 * 1000);
                        //设置连接的超时时间
                        con.setConnectTimeout(5 * 1000);
                        con.setRequestProperty("Charset", "UTF-8");
                        con.setRequestMethod("GET");
                        // Only status 200 is handled; any other code ends the thread without
                        // storing or sending anything.
                        if (con.getResponseCode() == 200) {
                            InputStream is = con.getInputStream();
                            //把svg解析,得到解析类
                            PolySvgBean polySvgBean = pull2xml(is);
                            List<SvgBean> svgBeanList = polySvgBean.getSvgBeanList();
                            // Block ids follow document order, 0 to n-1, and are saved with each
                            // row.
                            for (int j = 0; j < svgBeanList.size(); j++) {
                                svgBeanList.get(j).setBlockId(j);
                            }
                            for (int i = 0; i < svgBeanList.size(); i++) {
                                DbPathBean dbPathBean = new DbPathBean();
                                dbPathBean.setPath(svgBeanList.get(i).getPathData());
                                dbPathBean.setPid(id);
                                dbPathBean.setpType(0);
                                dbPathBean.setColor(svgBeanList.get(i).getColor());
                                dbPathBean.setTransform(svgBeanList.get(i).getTransform());
                                dbPathBean.setViewBox(svgBeanList.get(i).getViewBox());
                                dbPathBean.setBlockId(svgBeanList.get(i).getBlockId());
                                // A row is inserted only when no equal row is in the list read
                                // before the download.
                                if (!dbPathBeanArrayList.contains(dbPathBean)) {
                                    Log.e("dbinsert", "插入" + i);
                                    PolyDatabase.getmDatabase().insertAllPath("allSvgData", dbPathBean);
                                }
                            }
                            Message message = new Message();
                            message.obj = polySvgBean;
                            handler.sendMessage(message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        return null;
    }

    /**
     * Network I/O runs on the calling thread. Returns null on a non-200 response or any exception,
     * and neither caches nor assigns block ids.
     */
    public static PolySvgBean downLoad(String path) {
        try {
            //通过下载的图片得到一个图片的输入流
            URL url = new URL(path);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            //设置读取的超时时间
            con.setReadTimeout(5 * 1000);
            //设置连接的超时时间
            con.setConnectTimeout(5 * 1000);
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestMethod("GET");
            if (con.getResponseCode() == 200) {
                InputStream is = con.getInputStream();
                //把svg解析得到一个存放解析后对象的集合
                return pull2xml(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Streams through the document once. An svg start tag starts the result and records viewBox,
     * each path start tag builds a new SvgBean, and a style start tag stores its text for color
     * lookup. Parser errors propagate to the caller.
     */
    public static PolySvgBean pull2xml(InputStream is) throws Exception {
        PolySvgBean polySvgBean = null;
        List<SvgBean> list = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");// 设置解析的数据源
        int type = parser.getEventType();
        SvgBean svgBean = null;
        String viewBox = null;
        String style = null;
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    if ("svg".equals(parser.getName())) {
                        list = new ArrayList<SvgBean>();
                        polySvgBean = new PolySvgBean();
                        //svg的视图框
                        viewBox = parser.getAttributeValue(null, "viewBox");
                    } else if ("path".equals(parser.getName())) {
                        svgBean = new SvgBean();
                        // viewBox is known only after an svg start tag, so it is copied onto each
                        // path that follows.
                        if (viewBox != null) {
                            svgBean.setViewBox(viewBox);
                        }
                        //從style所對應的String中獲取顏色值
                        //parser.getAttributeValue(int index);根據屬性下標獲取屬性值
                        //parser.getAttributeName(int index);根據屬性下標獲取屬性名
                        //parser.getAttributeValue(String namespace, String name);根據屬性名和命名空間獲取屬性值
                        String name = parser.getAttributeValue(null, "class");
                        String color = name;
                        // With no style seen yet, the class value itself is stored as the color.
                        // Once a style is known, the color is the 7 characters after
                        // "<class>{fill:". For example, class "st0" with ".st0{fill:#A1B2C3;}"
                        // gives "#A1B2C3". A path with no class, or whose class has no such rule
                        // in the style, gets "#000000".
                        if (style != null) {
                            if (name != null && style.contains(name + "{fill:")) {
                                String str = name + "{fill:";
                                int lens = str.length();
                                color = style.substring(style.indexOf(str) + lens, style.indexOf(str) + lens + 7);
                            } else {
                                color = "#000000";
                            }
                        }
                        svgBean.setColor(color);
                        String text = parser.getAttributeValue(null, "d");
                        svgBean.setPathData(text);
                        String transform = parser.getAttributeValue(null, "transform");
                        svgBean.setTransform(transform);
                    } else if ("style".equals(parser.getName())) {
                        // nextText leaves the parser on the style end tag and the next() at the
                        // bottom of the loop moves past it, so that end tag never reaches the
                        // END_TAG case. Only paths that come after the style element get colors
                        // from its rules.
                        style = parser.nextText();/// 去取文本信息
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // svgBean stays set after a path, so the same object is offered at every later
                    // end tag until the next path; contains, using SvgBean's equals, keeps it to
                    // one entry.
                    if (svgBean != null) {
                        if (!list.contains(svgBean)) {
                            list.add(svgBean);
                        }
                    }
                    break;
                default:
                    break;
            }
            type = parser.next();
        }
        polySvgBean.setSvgBeanList(list);
        return polySvgBean;
    }

    /**
     * 解析svg数据，得到path集合
     */
    public static List<SvgBean> pullInlineStyleXml(InputStream is) throws Exception {
        List<SvgBean> list = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");// 设置解析的数据源
        int type = parser.getEventType();
        SvgBean svgBean = null;
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    if ("svg".equals(parser.getName())) {
                        list = new ArrayList<SvgBean>();

                    } else if ("path".equals(parser.getName())) {
                        svgBean = new SvgBean();
                        //從style所對應的String中獲取顏色值
                        String str = parser.getAttributeValue(null, "style");
                        String color = str.substring(str.indexOf("#"));
                        Log.e("svgdebug", "颜色" + color);

                        svgBean.setColor(color);
                        String pathdata = parser.getAttributeValue(null, "d");
                        Log.e("svgdebug", "解析前的颜色" + color + "解析前的path" + pathdata);
                        svgBean.setPathData(pathdata);

                        String transform = parser.getAttributeValue(null, "transform");
                        svgBean.setTransform(transform);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Same single-entry rule as pull2xml: the current bean is added at the first
                    // end tag after its path.
                    if (svgBean != null && !list.contains(svgBean)) {
                        list.add(svgBean);
                    }
                    break;
                default:
                    break;
            }
            type = parser.next();
        }

        return list;
    }

}
