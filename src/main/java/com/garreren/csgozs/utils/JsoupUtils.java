/*
 * Scrapes HTML with jsoup into lists and maps of strings for display. Some methods parse pages
 * bundled as app assets, read through getStringFromInputStream; the others fetch a live page with
 * Jsoup.connect(...).get(). Each scraper walks the parsed tree by tag, class or id and copies
 * text, href and src values into HashMaps under short fixed keys such as "a1", "title" or "link",
 * often joining relative links onto a fixed site address. Caught errors are printed and swallowed,
 * so callers get an empty or partly filled result, though several methods catch only IOException
 * and let lookup errors through. The methods share no mutable state: the only field is the image
 * array read by getLWList, and the network-backed methods block until the page arrives.
 */
package com.garreren.csgozs.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JsoupUtils {
    /**
     * Fixed image addresses that getLWList uses in place of the scraped image: item i of the page
     * gets entry i. There are 17 entries, and the fifth and eleventh are the same address, so a
     * page with more than 17 items makes imgs[i] throw ArrayIndexOutOfBoundsException.
     */
    static String[] imgs = {"https://img.cocodiy.com/list/126.jpg", "https://img.cocodiy.com/list/27.jpg",
            "https://static.cocodiy.com/category/202008/06/5f2b75a65bbed.jpg", "https://img.cocodiy.com/list/469.jpg",
            "https://static.cocodiy.com/category/202008/06/5f2b7773ce254.jpg",
            "https://static.cocodiy.com/category/202008/06/5f2b78af3b93f.jpg", "https://img.cocodiy.com/list/7.jpg",
            "https://static.cocodiy.com/category/202008/05/5f2a1e9745aea.jpg",
            "https://static.cocodiy.com/category/202007/27/5f1e643d1d8d3.jpg", "https://img.cocodiy.com/list/23.jpg",
            "https://static.cocodiy.com/category/202008/06/5f2b7773ce254.jpg", "https://img.cocodiy.com/list/471.jpg",
            "https://static.cocodiy.com/category/202007/27/5f1e5d16dbeaa.jpg", "https://img.cocodiy.com/list/431.jpg",
            "https://img.cocodiy.com/list/68.jpg", "https://img.cocodiy.com/list/69.jpg",
            "https://static.cocodiy.com/category/202008/05/5f2a081296621.jpg"};

    /**
     * Reads the whole stream into one String by joining its lines. If reading fails partway, the
     * text read so far is returned, so an asset read error shows up as truncated HTML rather than
     * an exception.
     */
    private static String getStringFromInputStream(InputStream inputStream) {
        BufferedReader reader = null;
        String line;
        StringBuilder result = new StringBuilder();
        try {
            // No charset is given, so the platform default is used; on Android that is UTF-8, and
            // the assets must be encoded that way for non-ASCII text to come through.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // readLine drops the line terminators and nothing is put back, so "<p>a\nb</p>"
            // becomes "<p>ab</p>"; words split across lines in an asset run together in the parsed
            // text.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            // return what was read so far
        } finally {
            // The null check covers a failure before the reader was built. Closing the
            // BufferedReader also closes the wrapped asset stream, and a failure to close is
            // ignored because the text is already collected.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return result.toString();
    }
    /**
     * Parses the dy.txt asset as a table. Every tr after the first becomes one map: the first
     * cell's text goes under "a1", the text and href of the first link in the second cell go under
     * "a2" and "link", and cells three to five go under "a3" to "a5". The href is stored as
     * written, with no site prefix. A row with fewer than five cells or no link in cell two throws
     * inside the loop, and since the catch is outside it, parsing stops and the rows collected
     * before it are returned.
     */
    public static List<Map<String,String>> getdyList(Context context){
        List<Map<String,String>> dataList=new ArrayList<>();
        try {
            InputStream istream=context.getResources().getAssets().open("dy.txt");
            String html = getStringFromInputStream(istream);
            Document doc = Jsoup.parse(html);
            Elements trList=doc.getElementsByTag("tr");
            // Starting at 1 skips the first tr of the document, so with rows [r0, r1, r2] only r1
            // and r2 are returned; an asset with zero or one row yields an empty list.
            for (int i=1;i<trList.size();i++){
                Map<String,String> map=new HashMap<>();
                String pm= trList.get(i).getElementsByTag("td").get(0).text();
                String name= trList.get(i).getElementsByTag("td").get(1).getElementsByTag("a").get(0).text();
                String link= trList.get(i).getElementsByTag("td").get(1).getElementsByTag("a").get(0).attr("href");
                String num= trList.get(i).getElementsByTag("td").get(2).text();
                String num2= trList.get(i).getElementsByTag("td").get(3).text();
                String num3= trList.get(i).getElementsByTag("td").get(4).text();

                map.put("a1",pm);
                map.put("a2",name);
                map.put("a3",num);
                map.put("a4",num2);
                map.put("a5",num3);
                map.put("link",link);
                dataList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }
    /**
     * Parses the bj.txt asset into seven sections keyed "0" to "6". Each section is one flex-wrap
     * element inside the first article, and every p-1 element in it becomes a map: the link goes
     * under "a1", the image src under "a2" and the image alt text under "a3", with the first two
     * joined onto a fixed site prefix. Sections are filled in order, and a key is put only after
     * its whole section has parsed, so a result holding keys "0" and "1" means parsing stopped in
     * the third section.
     */
    public static Map<String,Object> getBJList(Context context){
        Map<String,Object> type=new HashMap<>();
        try {
            InputStream istream=context.getResources().getAssets().open("bj.txt");
            String html = getStringFromInputStream(istream);
            Document doc = Jsoup.parse(html);

            // getElementsByClass searches the article and all its descendants, so nested flex-wrap
            // elements count too. The section index used below is the position in document order.
            Elements bj=doc.getElementsByTag("article").get(0).getElementsByClass("flex-wrap");
            List<Map<String,String>> dataList=new ArrayList<>();
            // The items of the first section; the same per-item steps are repeated for every later
            // section.
            Elements pElements=bj.get(0).getElementsByClass("p-1");
            for (int i=0;i<pElements.size();i++){
                Map<String,String> data=new HashMap<>();
                String href="";
                try {
                     href=pElements.get(i).getElementsByTag("a").get(0).attr("href");
                }catch (Exception e){
                    // no link: the entry is skipped below
                }
                try {
                    String img=pElements.get(i).getElementsByTag("img").get(0).attr("src");
                    String title=pElements.get(i).getElementsByTag("img").get(0).attr("alt");
                    // An empty href, whether the item had no link or the link had no href
                    // attribute, leaves the map unused and the item out of the list. The image
                    // lookup above still runs first, so an item with no img ends the whole method
                    // even if it has no link either.
                    if (!TextUtils.isEmpty(href)){
                        data.put("a1","http://pj.airmb.com"+href);
                        data.put("a2","http://pj.airmb.com/"+img);
                        data.put("a3",title);
                        dataList.add(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Returns at once with the sections already stored. The current section's list
                    // is never put, so an item without an img in the second section gives a map
                    // holding only key "0".
                    return type;
                }
            }
            // Key "0" holds the first section. The blocks below repeat the same steps for
            // bj.get(1) to bj.get(6) under keys "1" to "6".
            type.put("0",dataList);
            List<Map<String,String>> dataList2=new ArrayList<>();
            // bj.get(1) throws IndexOutOfBoundsException if the article has only one flex-wrap
            // element; the outer catch then returns the map with key "0" only.
            Elements pElements2=bj.get(1).getElementsByClass("p-1");
            for (int i=0;i<pElements2.size();i++){
                Map<String,String> data=new HashMap<>();
                String href="";
                try {
                    href=pElements2.get(i).getElementsByTag("a").get(0).attr("href");
                }catch (Exception e){
                }
                try {
                    String img=pElements2.get(i).getElementsByTag("img").get(0).attr("src");
                    String title=pElements2.get(i).getElementsByTag("img").get(0).attr("alt");
                    if (!TextUtils.isEmpty(href)){
                        data.put("a1","http://pj.airmb.com/"+href);
                        data.put("a2","http://pj.airmb.com/"+img);
                        data.put("a3",title);
                        dataList2.add(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return type;
                }
            }
            type.put("1",dataList2);

            List<Map<String,String>> dataList3=new ArrayList<>();
            Elements pElements3=bj.get(2).getElementsByClass("p-1");
            for (int i=0;i<pElements3.size();i++){
                Map<String,String> data=new HashMap<>();
                String href="";
                try {
                    href=pElements3.get(i).getElementsByTag("a").get(0).attr("href");
                }catch (Exception e){
                }
                try {
                    String img=pElements3.get(i).getElementsByTag("img").get(0).attr("src");
                    String title=pElements3.get(i).getElementsByTag("img").get(0).attr("alt");
                    if (!TextUtils.isEmpty(href)){
                        data.put("a1","http://pj.airmb.com/"+href);
                        data.put("a2","http://pj.airmb.com/"+img);
                        data.put("a3",title);
                        dataList3.add(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return type;
                }
            }
            type.put("2",dataList3);

            List<Map<String,String>> dataList4=new ArrayList<>();
            Elements pElements4=bj.get(3).getElementsByClass("p-1");
            for (int i=0;i<pElements4.size();i++){
                Map<String,String> data=new HashMap<>();
                String href="";
                try {
                    href=pElements4.get(i).getElementsByTag("a").get(0).attr("href");
                }catch (Exception e){
                }
                try {
                    String img=pElements4.get(i).getElementsByTag("img").get(0).attr("src");
                    String title=pElements4.get(i).getElementsByTag("img").get(0).attr("alt");
                    if (!TextUtils.isEmpty(href)){
                        data.put("a1","http://pj.airmb.com/"+href);
                        data.put("a2","http://pj.airmb.com/"+img);
                        data.put("a3",title);
                        dataList4.add(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return type;
                }
            }
            type.put("3",dataList4);

            List<Map<String,String>> dataList5=new ArrayList<>();
            Elements pElements5=bj.get(4).getElementsByClass("p-1");
            for (int i=0;i<pElements5.size();i++){
                Map<String,String> data=new HashMap<>();
                String href="";
                try {
                    href=pElements5.get(i).getElementsByTag("a").get(0).attr("href");
                }catch (Exception e){
                }
                try {
                    String img=pElements5.get(i).getElementsByTag("img").get(0).attr("src");
                    String title=pElements5.get(i).getElementsByTag("img").get(0).attr("alt");
                    if (!TextUtils.isEmpty(href)){
                        data.put("a1","http://pj.airmb.com/"+href);
                        data.put("a2","http://pj.airmb.com/"+img);
                        data.put("a3",title);
                        dataList5.add(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return type;
                }
            }
            type.put("4",dataList5);

            List<Map<String,String>> dataList6=new ArrayList<>();
            Elements pElements6=bj.get(5).getElementsByClass("p-1");
            for (int i=0;i<pElements6.size();i++){
                Map<String,String> data=new HashMap<>();
                String href="";
                try {
                    href=pElements6.get(i).getElementsByTag("a").get(0).attr("href");
                }catch (Exception e){
                }
                try {
                    String img=pElements6.get(i).getElementsByTag("img").get(0).attr("src");
                    String title=pElements6.get(i).getElementsByTag("img").get(0).attr("alt");
                    if (!TextUtils.isEmpty(href)){
                        data.put("a1","http://pj.airmb.com/"+href);
                        data.put("a2","http://pj.airmb.com/"+img);
                        data.put("a3",title);
                        dataList6.add(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return type;
                }
            }
            type.put("5",dataList6);

            List<Map<String,String>> dataList7=new ArrayList<>();
            // The seventh section. If fewer than seven flex-wrap elements exist, the keys stored
            // earlier are kept and the missing ones are absent rather than mapped to empty lists.
            Elements pElements7=bj.get(6).getElementsByClass("p-1");
            for (int i=0;i<pElements7.size();i++){
                Map<String,String> data=new HashMap<>();
                String href="";
                try {
                    href=pElements7.get(i).getElementsByTag("a").get(0).attr("href");
                }catch (Exception e){
                }
                try {
                    String img=pElements7.get(i).getElementsByTag("img").get(0).attr("src");
                    String title=pElements7.get(i).getElementsByTag("img").get(0).attr("alt");
                    if (!TextUtils.isEmpty(href)){
                        data.put("a1","http://pj.airmb.com/"+href);
                        data.put("a2","http://pj.airmb.com/"+img);
                        data.put("a3",title);
                        dataList7.add(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return type;
                }
            }
            type.put("6",dataList7);

        } catch (Exception e) {
            // Reached when the asset cannot be opened, there is no article, or a section index is
            // out of range. The map holds whatever sections were stored before the failure,
            // possibly none.
            e.printStackTrace();
        }
        return type;
    }
    /**
     * Parses the qb.txt asset, turning every li in the document into one map. The title is the
     * text of the first b, and "l1" is the href of the link inside it. From the first p it takes
     * two link hrefs ("l2", "l3"), two image srcs ("img1", "img2") and two em texts ("a2", "a3").
     * "a4" is the first span's text with a fixed label removed. Hrefs get a fixed site prefix,
     * while image srcs are kept as written.
     */
    public static List<Map<String,String>> getHBList(Context context){
        List<Map<String,String>> dataList=new ArrayList<>();
        try {
            InputStream istream=context.getResources().getAssets().open("qb.txt");
            String html = getStringFromInputStream(istream);
            Document doc = Jsoup.parse(html);
            // Every li in the document is taken, including nested ones. Any li lacking the
            // b/p/span structure throws on its first get(0) and ends the loop, keeping the entries
            // before it.
            Elements trList=doc.getElementsByTag("li");
            for (int i=0;i<trList.size();i++){
                Map<String,String> map=new HashMap<>();
                String title= trList.get(i).getElementsByTag("b").get(0).text();
                String link= trList.get(i).getElementsByTag("b").get(0).getElementsByTag("a").get(0).attr("href");
                // Each li must have a p holding at least two a, two img and two em elements.
                // get(1) on a shorter list throws IndexOutOfBoundsException, which the outer catch
                // turns into an early return.
                String platForm= trList.get(i).getElementsByTag("p").get(0).getElementsByTag("a").get(0).attr("href");
                String content= trList.get(i).getElementsByTag("p").get(0).getElementsByTag("a").get(1).attr("href");
                String img= trList.get(i).getElementsByTag("p").get(0).getElementsByTag("img").get(0).attr("src");
                String img2= trList.get(i).getElementsByTag("p").get(0).getElementsByTag("img").get(1).attr("src");
                String text1= trList.get(i).getElementsByTag("p").get(0).getElementsByTag("em").get(0).text();
                String text2= trList.get(i).getElementsByTag("p").get(0).getElementsByTag("em").get(1).text();
                String huo= trList.get(i).getElementsByTag("span").get(0).text();
                map.put("a1",title);
                map.put("a2",text1);
                map.put("a3",text2);
                // replace removes every occurrence of the fixed label text and leaves the value
                // after it; a span without the label is stored unchanged.
                map.put("a4",huo.replace("货币符号:",""));
                // The prefix and href are joined with nothing between them, so "/a/1" becomes the
                // site address followed directly by "/a/1".
                map.put("l1","http://m.huobiwang.cc"+link);
                map.put("l2","http://m.huobiwang.cc"+platForm);
                map.put("l3","http://m.huobiwang.cc"+content);
                map.put("img1",img);
                map.put("img2",img2);
              dataList.add(map);
                
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }
    /**
     * Parses the nh.txt asset, turning every recommends-box element into one map. It stores the
     * recommends-title text ("a1"), the full text of the recommends-jj element ("a2") and the src
     * of the first img in that element ("img1"). It also takes the first two span texts of
     * recommends-info ("a3" and "a4", the latter with a fixed label removed) and the first link's
     * href with a site prefix ("l1").
     */
    public static List<Map<String,String>> getNhList(Context context){
        List<Map<String,String>> dataList=new ArrayList<>();
        try {
            InputStream istream=context.getResources().getAssets().open("nh.txt");
            String html = getStringFromInputStream(istream);
            Document doc = Jsoup.parse(html);
            Elements divLists=doc.getElementsByClass("recommends-box");
            for (int i=0;i<divLists.size();i++){
                Map<String,String> map=new HashMap<>();
                String title= divLists.get(i).getElementsByClass("recommends-title").get(0).text();
                // The link is the first a anywhere in the box, in document order, wherever in the
                // box it sits.
                String link= divLists.get(i).getElementsByTag("a").get(0).attr("href");
                String img= divLists.get(i).getElementsByClass("recommends-jj").get(0).getElementsByTag("img").get(0).attr("src");
                // text() returns the combined, whitespace-normalised text of the whole
                // recommends-jj element, so any caption or child text beside the image is merged
                // into one string.
                String content= divLists.get(i).getElementsByClass("recommends-jj").get(0).text();
                String text1= divLists.get(i).getElementsByClass("recommends-info").get(0).getElementsByTag("span").get(0).text();
                String text2= divLists.get(i).getElementsByClass("recommends-info").get(0).getElementsByTag("span").get(1).text();
                map.put("a1",title);
                map.put("a2",content);
                map.put("a3",text1);
                map.put("a4",text2.replace("货币符号:",""));
                map.put("l1","https://m.59898.com/"+link);
                map.put("img1",img);
                dataList.add(map);
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }
    /**
     * Parses the worldscore.html asset table, turning each tr into a map of its first nine cell
     * texts under "a1" to "a9". Rows carrying the class line_gray_color are taken as plain text.
     * Every other row must also have a link and an image in its second cell: the link text
     * replaces the cell text in "a2", and the href and src go under "link" and "img". Callers can
     * tell the two kinds apart by whether "link" is present.
     */
    public static List<Map<String,String>> getScoreList(Context context){
        List<Map<String,String>> dataList=new ArrayList<>();
        try {
            InputStream istream=context.getResources().getAssets().open("worldscore.html");
            String html = getStringFromInputStream(istream);
            Document doc = Jsoup.parse(html);
            Elements trList=doc.getElementsByTag("tr");
            for (int i=0;i<trList.size();i++){
                // hasClass checks the tr itself, not its cells, so the class must sit on the row
                // element for the plain branch to be chosen.
                if (trList.get(i).hasClass("line_gray_color")){
                    Map<String,String> map=new HashMap<>();
                    String a1= trList.get(i).getElementsByTag("td").get(0).text();
                    String a2= trList.get(i).getElementsByTag("td").get(1).text();
                    String a3= trList.get(i).getElementsByTag("td").get(2).text();
                    String a4= trList.get(i).getElementsByTag("td").get(3).text();
                    String a5= trList.get(i).getElementsByTag("td").get(4).text();
                    String a6= trList.get(i).getElementsByTag("td").get(5).text();
                    String a7= trList.get(i).getElementsByTag("td").get(6).text();
                    String a8= trList.get(i).getElementsByTag("td").get(7).text();
                    String a9= trList.get(i).getElementsByTag("td").get(8).text();
                    map.put("a1",a1);
                    map.put("a2",a2);
                    map.put("a3",a3);
                    map.put("a4",a4);
                    map.put("a5",a5);
                    map.put("a6",a6);
                    map.put("a7",a7);
                    map.put("a8",a8);
                    map.put("a9",a9);
                    dataList.add(map);

                }else {
                    Map<String,String> map=new HashMap<>();
                    String a1= trList.get(i).getElementsByTag("td").get(0).text();
                    // For these rows "a2" is only the link's text, so any text in cell two outside
                    // the link is dropped. A row with no a or no img there, or with fewer than
                    // nine cells, ends the loop.
                    String a2= trList.get(i).getElementsByTag("td").get(1).getElementsByTag("a").get(0).text();
                    String a3= trList.get(i).getElementsByTag("td").get(2).text();
                    String a4= trList.get(i).getElementsByTag("td").get(3).text();
                    String a5= trList.get(i).getElementsByTag("td").get(4).text();
                    String a6= trList.get(i).getElementsByTag("td").get(5).text();
                    String a7= trList.get(i).getElementsByTag("td").get(6).text();
                    String a8= trList.get(i).getElementsByTag("td").get(7).text();
                    String a9= trList.get(i).getElementsByTag("td").get(8).text();
                    String link= trList.get(i).getElementsByTag("td").get(1).getElementsByTag("a").get(0).attr("href");
                    String img= trList.get(i).getElementsByTag("td").get(1).getElementsByTag("img").get(0).attr("src");
                    map.put("a1",a1);
                    map.put("a2",a2);
                    map.put("a3",a3);
                    map.put("a4",a4);
                    map.put("a5",a5);
                    map.put("a6",a6);
                    map.put("a7",a7);
                    map.put("a8",a8);
                    map.put("a9",a9);
                    map.put("link",link);
                    map.put("img",img);
                    dataList.add(map);
                }

            }
        } catch (Exception e) {
            // Catches a short row's IndexOutOfBoundsException as well as asset errors; rows parsed
            // before it stay in the list.
            e.printStackTrace();
        }
        return dataList;
    }
    /**
     * Parses the worldbs.html asset into a list with one map per tr, where the "flag" key tells
     * the kinds apart. If the row's first cell has class color_red, the map holds only "flag" with
     * that cell's text. Otherwise "flag" is "bs", and the map carries the two p texts of cell 0
     * ("date", "time"), the link text and image src of cell 1 ("z_name", "z_img") and of cell 3
     * ("k_name", "k_img"), and the link text of cell 2 ("sc").
     */
    public static List<Map<String,String>> getBS(Context context){
        List<Map<String,String>> dataList=new ArrayList<>();
        try {
            InputStream istream=context.getResources().getAssets().open("worldbs.html");
            String html = getStringFromInputStream(istream);
            Document doc = Jsoup.parse(html);
            Elements trList=doc.getElementsByTag("tr");
            for (int i=0;i<trList.size();i++){
                Map<String,String> map=new HashMap<>();
                // Every tr needs at least one td. A row made only of th cells throws here and ends
                // parsing, keeping the rows before it.
                if (trList.get(i).getElementsByTag("td").get(0).hasClass("color_red")){
                    String a= trList.get(i).getElementsByTag("td").get(0).text();
                    map.put("flag",a);
                    dataList.add(map);
                }else {
                    String a1= trList.get(i).getElementsByTag("td").get(0).getElementsByTag("p").get(0).text();
                    String a2= trList.get(i).getElementsByTag("td").get(0).getElementsByTag("p").get(1).text();
                    String a3= trList.get(i).getElementsByTag("td").get(1).getElementsByTag("a").get(0).text();
                    String a4= trList.get(i).getElementsByTag("td").get(1).getElementsByTag("img").get(0).attr("src");
                    // Cells are read out of order: cell 3 is read before cell 2, and "sc" comes
                    // from the cell that sits between the two name/image cells.
                    String a5= trList.get(i).getElementsByTag("td").get(3).getElementsByTag("a").get(0).text();
                    String a6= trList.get(i).getElementsByTag("td").get(3).getElementsByTag("img").get(0).attr("src");
                    String a7= trList.get(i).getElementsByTag("td").get(2).getElementsByTag("a").get(0).text();
                    map.put("flag","bs");
                    map.put("date",a1);
                    map.put("time",a2);
                    map.put("z_name",a3);
                    map.put("z_img",a4);
                    map.put("k_name",a5);
                    map.put("k_img",a6);
                    map.put("sc",a7);
                    dataList.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }
    /**
     * Parses the bundled asset into five lists, one per container with id div_Table1 to
     * div_Table5. Every tbody inside a container becomes a map with the name01 text under "name"
     * and, under "img", the src of its second img joined to a fixed site prefix. The five lists
     * are put under five fixed keys after the try block, so each key is present with an empty,
     * partial or complete list.
     */
    public static Map<String,Object> getBallInfor(Context context){
        Map<String,Object> data=new HashMap<>();
        List<Map<String,String>>  dataList1=new ArrayList<>();
        List<Map<String,String>>  dataList2=new ArrayList<>();
        List<Map<String,String>>  dataList3=new ArrayList<>();
        List<Map<String,String>>  dataList4=new ArrayList<>();
        List<Map<String,String>>  dataList5=new ArrayList<>();
        try {
            InputStream istream=context.getResources().getAssets().open("足球信息.txt");
            String html = getStringFromInputStream(istream);
            Document doc = Jsoup.parse(html);
            // getElementById returns null when the id is missing, and the chained call then throws
            // NullPointerException. All five lookups run before any loop, so one missing container
            // leaves all five lists empty.
            Elements listTag1=doc.getElementById("div_Table1").getElementsByTag("tbody");
            Elements listTag2=doc.getElementById("div_Table2").getElementsByTag("tbody");
            Elements listTag3=doc.getElementById("div_Table3").getElementsByTag("tbody");
            Elements listTag4=doc.getElementById("div_Table4").getElementsByTag("tbody");
            Elements listTag5=doc.getElementById("div_Table5").getElementsByTag("tbody");
            for (int i=0;i<listTag1.size();i++){
                // getElementsByClass returns every name01 element in the tbody, and text() on that
                // set joins their texts with spaces. A tbody with no name01 element gives ""
                // without throwing.
                String name= listTag1.get(i).getElementsByClass("name01").text();
                // get(1) takes the second img, so each tbody needs at least two images. A tbody
                // with fewer throws and stops all later lists as well, since the loops run one
                // after another.
                String img= listTag1.get(i).getElementsByTag("img").get(1).attr("src");
                Map<String,String> map=new HashMap<>();
                map.put("name",name);
                map.put("img","https://info.nowscore.com"+img);
                dataList1.add(map);
            }
            for (int i=0;i<listTag2.size();i++){
                String name2= listTag2.get(i).getElementsByClass("name01").text();
                String img2= listTag2.get(i).getElementsByTag("img").get(1).attr("src");
                Map<String,String> map2=new HashMap<>();
                map2.put("name",name2);
                map2.put("img","https://info.nowscore.com"+img2);
                dataList2.add(map2);
            }
            for (int i=0;i<listTag3.size();i++){
                String name2= listTag3.get(i).getElementsByClass("name01").text();
                String img2= listTag3.get(i).getElementsByTag("img").get(1).attr("src");
                Map<String,String> map2=new HashMap<>();
                map2.put("name",name2);
                map2.put("img","https://info.nowscore.com"+img2);
                dataList3.add(map2);
            }
            for (int i=0;i<listTag4.size();i++){
                String name2= listTag4.get(i).getElementsByClass("name01").text();
                String img2= listTag4.get(i).getElementsByTag("img").get(1).attr("src");
                Map<String,String> map2=new HashMap<>();
                map2.put("name",name2);
                map2.put("img","https://info.nowscore.com"+img2);
                dataList4.add(map2);
            }
            for (int i=0;i<listTag5.size();i++){
                String name2= listTag5.get(i).getElementsByClass("name01").text();
                String img2= listTag5.get(i).getElementsByTag("img").get(1).attr("src");
                Map<String,String> map2=new HashMap<>();
                map2.put("name",name2);
                map2.put("img","https://info.nowscore.com"+img2);
                dataList5.add(map2);
            }
            // The first entry of each list is dropped after parsing. A failed parse skips this and
            // returns the lists as they are.
            dataList1.remove(0);
            // If dataList1 was empty, remove(0) above has already thrown and none of these
            // removals run, so the other lists keep their first entries.
            dataList2.remove(0);
            dataList3.remove(0);
            dataList4.remove(0);
            dataList5.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so these keys are present even when the asset could not be opened.
        data.put("英超",dataList1);
        data.put("西甲",dataList2);
        data.put("意甲",dataList3);
        data.put("德甲",dataList4);
        data.put("法甲",dataList5);
        return data;
    }
    /**
     * Fetches a live listing page and turns each li of the first easy_list element into a map. An
     * li with class tit becomes a heading entry that holds just its text under "tit". Any other li
     * becomes an entry with "tit" set to "infor", plus two small texts, two qd_logo texts and the
     * second span's text under "time".
     */
    public static List<Map<String,String>> getBsList(String uri){
        List<Map<String,String>> bsList=new ArrayList<>();
        try {
            uri="https://m.live.qtx.com/zhibo/";
            Connection conn = Jsoup.connect(uri);
            Document doc = conn.get();
            // Only IOException is caught. A page without an easy_list element, without an element
            // with id title, or with an li short of smalls, qd_logo elements or spans throws an
            // unchecked exception out to the caller instead of returning a partial list.
            Element ul=doc.getElementsByClass("easy_list").get(0);
            Elements liList=ul.getElementsByTag("li");
            String type=doc.getElementById("title").attr("value");
            for (int i=0;i<liList.size();i++){
                Map<String,String> map=new HashMap<>();
                if (liList.get(i).hasClass("tit")){
                    // getElementsByClass includes the li itself, which has the class, so this text
                    // holds at least the li's own full text.
                    String tit=liList.get(i).getElementsByClass("tit").text();
                    map.put("tit",tit);
                }else {
                    String txt1=liList.get(i).getElementsByTag("small").get(0).text();
                    String txt2=liList.get(i).getElementsByTag("small").get(1).text();
                    // text() is used on the qd_logo elements, so "img1" and "img2" hold their text
                    // content rather than an attribute value.
                    String img1=liList.get(i).getElementsByClass("qd_logo").get(0).text();
                    String img2=liList.get(i).getElementsByClass("qd_logo").get(1).text();
                    // get(1) takes the second span anywhere inside the li, nested ones included,
                    // in document order.
                    String time=liList.get(i).getElementsByTag("span").get(1).text();
                    map.put("tit","infor");
                    map.put("txt1",txt1);
                    map.put("txt2",txt2);
                    map.put("img1",img1);
                    map.put("img2",img2);
                    map.put("time",time);
                }
                bsList.add(map);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bsList;
    }
    /**
     * Fetches a page and returns the outer HTML of its first article element, with three fixed
     * text snippets deleted wherever they occur. On a network error it returns "". A page without
     * an article throws IndexOutOfBoundsException to the caller, because only IOException is
     * caught.
     */
    public static String getNesDetail(String url){
        String text="";
        try {
            Connection connect = Jsoup.connect(url);
            Document doc=connect.get();
            // removeAttr drops the wbp-cbm attribute from the article element only, not from its
            // children, and returns that same element, so the chain continues on it.
            Element article = doc.getElementsByTag("article").get(0).removeAttr("wbp-cbm");
            // toString serialises the element including its own tag, unlike html(), which would
            // give only the inner markup.
            text=article.toString();
            // String.replace deletes every literal occurrence, inside tags and attribute values as
            // well as in visible text.
            text=text.replace("打赏","");
            text=text.replace("微海报","");
            text=text.replace("分享","");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }
    /**
     * Fetches the page and returns the whole document re-serialised from jsoup's parsed tree, so
     * html, head or body elements missing from the response are present in the result. An
     * IOException gives "".
     */
    public static String getHLDetail(String url){
        String text="";
        try {
            Connection connect = Jsoup.connect(url);
            Document doc=connect.get();
            text=doc.html();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }
    /**
     * Fetches a page, removes elements by tag (mip-fixed, header, mip-ad, footer) and by class
     * (mip-nav-wrapper, navlist, znavlist), and returns the rest of the document as HTML. An
     * IOException gives "".
     */
    public static String getSNesDetail(String url, Context context){
        String text="";
        try {
            Connection connect = Jsoup.connect(url);
            Document doc=connect.get();
            // Elements.remove detaches every matched element together with its subtree and does
            // nothing on an empty match, so a page lacking any of these passes through that step
            // unchanged.
            doc.getElementsByTag("mip-fixed").remove();
            doc.getElementsByTag("header").remove();
            doc.getElementsByClass("mip-nav-wrapper").remove();
            doc.getElementsByClass("navlist").remove();
            doc.getElementsByTag("mip-ad").remove();
            doc.getElementsByClass("znavlist").remove();
            doc.getElementsByTag("footer").remove();
            text=doc.html();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }
    /**
     * Fetches an article page and takes the first content element inside the first article-detail
     * element. It drops the element with the fixed id and every list-group element, swaps one
     * fixed phrase for another, and embeds the remaining inner HTML in a fixed page with its own
     * meta tags, an external stylesheet and inline styles. On IOException the result is "", and
     * missing elements throw out of the method.
     */
    public static String getGbDetail(String url){
        String text="";
        try {
            Connection connect = Jsoup.connect(url);
            Document doc=connect.get();
            // Both lookups use get(0), so a page without an article-detail element, or without a
            // content element inside it, throws IndexOutOfBoundsException.
            Element list=doc.getElementsByClass("article-detail").get(0).getElementsByClass("content").get(0);
            // The ad block is removed where the page has it; a page without it is left as it is.
            list.select("#m_airmb_6C1").remove();
            // Every list-group element inside the content is removed, however deeply nested.
            list.getElementsByClass("list-group").remove();
            // html() gives the inner HTML, so the content wrapper itself is dropped; the wrapping
            // divs are rebuilt around the text below.
            text=list.html();
            // Every occurrence of the first fixed phrase is replaced by the second, in markup as
            // well as text.
            text=text.replace("收藏本站获取","实时更新");
            // The fragment is placed in a div with class article-detail inside a div with classes
            // container-full and m-wrap, so rules in the linked stylesheet that target those
            // classes reach it again.
            text = "<html><body>\n" +
                    "<head>\n" +
                    "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                    "    <link rel=\"stylesheet\" href=\"http://m.fifm.cn/resources/m.css\">\n" +
                    "    <style type=\"text/css\">.modal[data-v-800b57c0] {\n" +
                    "  top: 25%;\n" +
                    "}</style><style type=\"text/css\">.plat .title[data-v-406c0a22] {\n" +
                    "  height: 20px;\n" +
                    "  overflow: hidden;\n" +
                    "  text-overflow: ellipsis;\n" +
                    "  display: -webkit-box;\n" +
                    "  -webkit-line-clamp: 1;\n" +
                    "  font-size: 14px;\n" +
                    "  font-weight: 500;\n" +
                    "}\n" +
                    ".plat .tips[data-v-406c0a22] {\n" +
                    "  font-size: 10px;\n" +
                    "  color: #999;\n" +
                    "}\n" +
                    ".plat .tag[data-v-406c0a22] {\n" +
                    "  display: inline-block;\n" +
                    "  position: relative;\n" +
                    "  font-size: 10px;\n" +
                    "  line-height: 1;\n" +
                    "  padding: 2px;\n" +
                    "  margin: 2px 4px 0 0;\n" +
                    "  border: 1px solid #be2f2a;\n" +
                    "  color: #be2f2a;\n" +
                    "  border-radius: 2px;\n" +
                    "}\n" +
                    ".plat .price[data-v-406c0a22] {\n" +
                    "  color: #be2f2a;\n" +
                    "}\n" +
                    ".plat .price .unit[data-v-406c0a22] {\n" +
                    "  font-size: 10px;\n" +
                    "}\n" +
                    ".plat .price .num[data-v-406c0a22] {\n" +
                    "  font-size: 16px;\n" +
                    "}</style><style type=\"text/css\">.live a.item[data-v-062abfc5] {\n" +
                    "  width: 49%;\n" +
                    "  height: 250px;\n" +
                    "  box-sizing: border-box;\n" +
                    "  background-size: cover;\n" +
                    "  background-position: 50%;\n" +
                    "}\n" +
                    ".live a.item .label[data-v-062abfc5] {\n" +
                    "  background-color: rgba(0, 0, 0, 0.5);\n" +
                    "  font-size: 14px;\n" +
                    "  top: 8px;\n" +
                    "  border-radius: 5px;\n" +
                    "  overflow: hidden;\n" +
                    "}\n" +
                    ".live a.item .label .num[data-v-062abfc5] {\n" +
                    "  font-size: 14px;\n" +
                    "  line-height: 24px;\n" +
                    "  padding: 0 0.1rem;\n" +
                    "}\n" +
                    ".live a.item .status[data-v-062abfc5] {\n" +
                    "  height: 24px;\n" +
                    "  line-height: 24px;\n" +
                    "  background: linear-gradient(270deg, #ff8a65, #d32f2f);\n" +
                    "  padding: 0 0.1rem;\n" +
                    "}\n" +
                    ".live a.item .status .icon[data-v-062abfc5] {\n" +
                    "  vertical-align: middle;\n" +
                    "  display: block;\n" +
                    "  margin: 5px 3px 0 0;\n" +
                    "  height: 12px;\n" +
                    "}\n" +
                    ".live a.item .intro[data-v-062abfc5] {\n" +
                    "  font-size: 12px;\n" +
                    "  bottom: 27%;\n" +
                    "  left: 2%;\n" +
                    "  background-color: rgba(0, 0, 0, 0.5);\n" +
                    "}\n" +
                    ".live a.item .footer[data-v-062abfc5] {\n" +
                    "  position: absolute;\n" +
                    "  bottom: 0;\n" +
                    "  left: 0;\n" +
                    "  width: 100%;\n" +
                    "  background-color: #fff;\n" +
                    "  height: 4rem;\n" +
                    "}\n" +
                    ".live a.item .footer img[data-v-062abfc5] {\n" +
                    "  width: 30px;\n" +
                    "  height: 30px;\n" +
                    "  border-radius: 50%;\n" +
                    "  overflow: hidden;\n" +
                    "}\n" +
                    ".live a.item .footer div[data-v-062abfc5] {\n" +
                    "  font-size: 0.8rem;\n" +
                    "}</style><style type=\"text/css\">.jianding .user .avatar[data-v-5c08ab5d] {\n" +
                    "  width: 20px;\n" +
                    "  height: 20px;\n" +
                    "  border-radius: 50%;\n" +
                    "  overflow: hidden;\n" +
                    "}\n" +
                    ".jianding .user .name[data-v-5c08ab5d] {\n" +
                    "  overflow: hidden;\n" +
                    "  text-overflow: ellipsis;\n" +
                    "  display: -webkit-box;\n" +
                    "  color: #999;\n" +
                    "  font-size: 12px;\n" +
                    "}\n" +
                    ".jianding .goods .pics .item[data-v-5c08ab5d] {\n" +
                    "  width: 33%;\n" +
                    "}\n" +
                    ".jianding .goods .text h4[data-v-5c08ab5d] {\n" +
                    "  font-size: 1rem;\n" +
                    "  font-weight: normal;\n" +
                    "}\n" +
                    ".jianding .goods .text .comment[data-v-5c08ab5d] {\n" +
                    "  color: #999;\n" +
                    "  font-size: 0.8rem;\n" +
                    "}\n" +
                    ".jianding .goods .text .time[data-v-5c08ab5d] {\n" +
                    "  color: #666;\n" +
                    "  font-size: 0.8rem;\n" +
                    "}\n" +
                    ".jianding .seal[data-v-5c08ab5d] {\n" +
                    "  width: 70px;\n" +
                    "  height: 70px;\n" +
                    "  position: absolute;\n" +
                    "  right: 0.5rem;\n" +
                    "  top: 0.5rem;\n" +
                    "}</style><style type=\"text/css\">.plat .w-33[data-v-56198e80] {\n" +
                    "  width: 33%;\n" +
                    "}\n" +
                    ".plat .title[data-v-56198e80] {\n" +
                    "  height: 20px;\n" +
                    "  overflow: hidden;\n" +
                    "  text-overflow: ellipsis;\n" +
                    "  display: -webkit-box;\n" +
                    "  -webkit-line-clamp: 1;\n" +
                    "  font-size: 14px;\n" +
                    "  font-weight: 500;\n" +
                    "}\n" +
                    ".plat .tips[data-v-56198e80] {\n" +
                    "  font-size: 10px;\n" +
                    "  color: #999;\n" +
                    "}\n" +
                    ".plat .tag[data-v-56198e80] {\n" +
                    "  display: inline-block;\n" +
                    "  position: relative;\n" +
                    "  font-size: 10px;\n" +
                    "  line-height: 1;\n" +
                    "  padding: 5px 10px;\n" +
                    "  margin: 2px 4px 0 0;\n" +
                    "  color: #be2f2a;\n" +
                    "  border-radius: 12px;\n" +
                    "  background-color: #fee;\n" +
                    "}\n" +
                    ".plat .price[data-v-56198e80] {\n" +
                    "  color: #be2f2a;\n" +
                    "  font-weight: bold;\n" +
                    "}\n" +
                    ".plat .price .unit[data-v-56198e80] {\n" +
                    "  font-size: 10px;\n" +
                    "}\n" +
                    ".plat .price .num[data-v-56198e80] {\n" +
                    "  font-size: 16px;\n" +
                    "}\n" +
                    ".plat .img[data-v-56198e80] {\n" +
                    "  border-radius: 10px;\n" +
                    "  overflow: hidden;\n" +
                    "}\n" +
                    ".plat .excellent[data-v-56198e80] {\n" +
                    "  position: absolute;\n" +
                    "  top: 8px;\n" +
                    "  left: 4px;\n" +
                    "  background-image: linear-gradient(to right, #e54, #f86);\n" +
                    "  padding: 4px 18px;\n" +
                    "  border-radius: 5px 0 24px 0;\n" +
                    "  color: #fff;\n" +
                    "}</style><style type=\"text/css\">\n" +
                    ".textBox[data-v-29b9eb7c] {\n" +
                    "    width: 100%;\n" +
                    "    height: 40px;\n" +
                    "    margin: 0 auto;\n" +
                    "    overflow: hidden;\n" +
                    "    position: relative;\n" +
                    "    text-align: center;\n" +
                    "}\n" +
                    ".text[data-v-29b9eb7c] {\n" +
                    "    width: 100%;\n" +
                    "    position: absolute;\n" +
                    "    bottom: 0;\n" +
                    "}\n" +
                    ".slide-enter-active[data-v-29b9eb7c], .slide-leave-active[data-v-29b9eb7c] {\n" +
                    "    transition: all 0.5s linear;\n" +
                    "}\n" +
                    ".slide-enter[data-v-29b9eb7c]{\n" +
                    "    transform: translateY(20px) scale(1);\n" +
                    "    opacity: 1;\n" +
                    "}\n" +
                    ".slide-leave-to[data-v-29b9eb7c] {\n" +
                    "    transform: translateY(-20px) scale(0.8);\n" +
                    "    opacity: 0;\n" +
                    "}\n" +
                    ".wrap[data-v-29b9eb7c] {\n" +
                    "    display: block;\n" +
                    "    background-image: url(\"http://cms-image.airmb.com/airmb/seal/scroll_price.gif\");\n" +
                    "    width: 100%;\n" +
                    "    height: 100px;\n" +
                    "    font-size: 16px;\n" +
                    "    font-weight: bold;\n" +
                    "    color: #fff;\n" +
                    "}\n" +
                    "</style><style type=\"text/css\">.wrap[data-v-5a41c82c] {\n" +
                    "  max-width: 640px;\n" +
                    "  margin: 0 auto;\n" +
                    "}\n" +
                    ".wrap .btn-sm[data-v-5a41c82c] {\n" +
                    "  padding: 0.15rem 0.2rem;\n" +
                    "  font-size: 0.575rem;\n" +
                    "  line-height: 1.5;\n" +
                    "  border-radius: 0.2rem;\n" +
                    "}\n" +
                    ".wrap .modal-dialog[data-v-5a41c82c] {\n" +
                    "  position: absolute;\n" +
                    "  bottom: 5%;\n" +
                    "  width: 90%;\n" +
                    "  margin: 0 5%;\n" +
                    "}\n" +
                    ".backdrop[data-v-5a41c82c] {\n" +
                    "  opacity: 0.5;\n" +
                    "  position: fixed;\n" +
                    "  top: 0;\n" +
                    "  left: 0;\n" +
                    "  z-index: 1040;\n" +
                    "  width: 100vw;\n" +
                    "  height: 100vh;\n" +
                    "  background-color: #000;\n" +
                    "}\n" +
                    ".dialog[data-v-5a41c82c] {\n" +
                    "  position: absolute;\n" +
                    "  bottom: 8%;\n" +
                    "  width: 90%;\n" +
                    "  margin: 0 5%;\n" +
                    "  background-color: #fff;\n" +
                    "  background-clip: padding-box;\n" +
                    "  border: 1px solid rgba(0, 0, 0, 0.2);\n" +
                    "  border-radius: 0.3rem;\n" +
                    "  outline: 0;\n" +
                    "  z-index: 2020;\n" +
                    "}\n" +
                    ".dialog .button[data-v-5a41c82c] {\n" +
                    "  background-color: #8c98a4;\n" +
                    "  border: 0;\n" +
                    "}</style><style type=\"text/css\">.wrap[data-v-18559ddc] {\n" +
                    "  max-width: 640px;\n" +
                    "  margin: 0 auto;\n" +
                    "}\n" +
                    ".wrap .btn-sm[data-v-18559ddc] {\n" +
                    "  padding: 0.15rem 0.2rem;\n" +
                    "  font-size: 0.575rem;\n" +
                    "  line-height: 1.5;\n" +
                    "  border-radius: 0.2rem;\n" +
                    "}\n" +
                    ".wrap .modal-dialog[data-v-18559ddc] {\n" +
                    "  position: absolute;\n" +
                    "  bottom: 5%;\n" +
                    "  width: 90%;\n" +
                    "  margin: 0 5%;\n" +
                    "}\n" +
                    ".backdrop[data-v-18559ddc] {\n" +
                    "  opacity: 0.5;\n" +
                    "  position: fixed;\n" +
                    "  top: 0;\n" +
                    "  left: 0;\n" +
                    "  z-index: 1040;\n" +
                    "  width: 100vw;\n" +
                    "  height: 100vh;\n" +
                    "  background-color: #000;\n" +
                    "}\n" +
                    ".dialog[data-v-18559ddc] {\n" +
                    "  position: absolute;\n" +
                    "  bottom: 8%;\n" +
                    "  width: 90%;\n" +
                    "  margin: 0 5%;\n" +
                    "  background-color: #fff;\n" +
                    "  background-clip: padding-box;\n" +
                    "  border: 1px solid rgba(0, 0, 0, 0.2);\n" +
                    "  border-radius: 0.3rem;\n" +
                    "  outline: 0;\n" +
                    "  z-index: 2020;\n" +
                    "}\n" +
                    ".dialog .button[data-v-18559ddc] {\n" +
                    "  background-color: #8c98a4;\n" +
                    "  border: 0;\n" +
                    "}</style></head>\n" +
                    "<div class=\"container-full m-wrap\">\n" +
                    "<div class=\"article-detail\">" + text + "</div></div></body></html>";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }
    /**
     * Fetches a page, serialises the whole document, and deletes a list of fixed phrases from it;
     * one phrase is replaced by another instead of removed. On IOException it returns "".
     */
    public static String geJBDetail(String url){
        String text="";
        try {
            Connection connect = Jsoup.connect(url);
            Document doc=connect.get();
            text=doc.html();
            // Order matters: this first phrase contains two of the shorter phrases removed further
            // down, and the fourth contains the fifth. Removing a short phrase earlier would leave
            // fragments of the longer ones behind.
            text=text.replace("我也有相似的想出手，点这里联系专家免费鉴定","");
            text=text.replace("点击这里","");
            text=text.replace("咨询","");
            text=text.replace("鉴定点这里","");
            text=text.replace("点这里","");
            text=text.replace("字画出售","");
            text=text.replace("联系","");
            text=text.replace("在线","");
            text=text.replace("查询","");
            // Unlike the other steps, this one substitutes a different word instead of deleting,
            // and it changes every occurrence in the markup.
            text=text.replace("顾客","人");
            text=text.replace("打开搜狗搜索APP，查看更多精彩资讯","");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }
    /**
     * Fetches one page of a news list and returns one map per li in the first newslist element.
     * The keys are title, link, content (always ""), time, img and tags. Unlike the other list
     * scrapers it catches every Exception, so a missing element ends the loop and the items built
     * so far are returned.
     */
    public static List<Map<String,String>> getNHomesList(String type,int page){
        Map<String,String> data=new HashMap<>();
        List<Map<String,String>> dataLsit=new ArrayList<>();
        try {
            // For type "abc" and page 2 the path is "abc/news/list_2.html" under the fixed site
            // address. type is inserted unescaped, so it has to be a valid path segment already.
            String uri="https://m.aflc.com.cn/"+type+"/news/list_"+page+".html";
            Connection conn = Jsoup.connect(uri);

            Document document = null;
            document = conn.get();
            Element ele=document.getElementsByClass("newslist").get(0);
            Elements eles=ele.getElementsByTag("li");
            for (int i=0;i<eles.size();i++){
                Map<String,String> map=new HashMap<>();
                String link=eles.get(i).getElementsByTag("a").get(0).attr("href");
                String title=eles.get(i).getElementsByClass("info").get(0).getElementsByTag("p").get(0).text();
                String time=eles.get(i).getElementsByClass("iteminfo").get(0).getElementsByClass("fl").get(0).text();
                String tags=eles.get(i).getElementsByClass("iteminfo").get(0).getElementsByClass("fr").get(0).text();
                // The image address is read from data-original, not src, so an img without that
                // attribute gives "" rather than an exception.
                String img=eles.get(i).getElementsByClass("img").get(0).getElementsByTag("img").get(0).attr("data-original");
                map.put("title",title);
                map.put("link","https://m.aflc.com.cn/"+link);
                map.put("content","");
                map.put("time",time);
                map.put("img",img);
                // Removes the fixed label text, with the space after it, from the category text;
                // text without the label is stored as is.
                map.put("tags",tags.replace("分类： ",""));
                dataLsit.add(map);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataLsit;
    }
    /**
     * Fetches one page of an article list. Every item element inside the first content element of
     * the first article-list becomes a map with the same six keys as getNHomesList; "content" is
     * again empty and "time" comes from the view element. Only IOException is caught, so a page
     * with a different structure throws out of the method.
     */
    public static List<Map<String,String>> getHomesList(String type,int page){
        Map<String,String> data=new HashMap<>();
        List<Map<String,String>> dataLsit=new ArrayList<>();
        try {
            // For type "t" and page 3 the address is the site address followed by "/t/page/3/".
            String uri="http://m.fifm.cn/"+type+"/page/"+page+"/";
            Connection conn = Jsoup.connect(uri);

            Document document = null;
            document = conn.get();
            Element ele=document.getElementsByClass("article-list").get(0).getElementsByClass("content").get(0);
            Elements eles=ele.getElementsByClass("item");
            for (int i=0;i<eles.size();i++){
                Map<String,String> map=new HashMap<>();
                String link=eles.get(i).getElementsByTag("a").get(0).attr("href");
                String title=eles.get(i).getElementsByClass("title").get(0).text();
                String time=eles.get(i).getElementsByClass("view").get(0).text();
                String tags=eles.get(i).getElementsByClass("category").get(0).text();
                String img=eles.get(i).getElementsByTag("img").get(0).attr("src");
                map.put("title",title);
                map.put("link","http://m.fifm.cn"+link);
                map.put("content","");
                map.put("time",time);
                map.put("img",img);
                map.put("tags",tags);
                dataLsit.add(map);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataLsit;
    }
    /**
     * Fetches one page of articles, mapping each item under the first articles element. From its
     * right block it takes the title and, under "content", the desc text; from the first span of
     * its view element, the time; from the category-name element, the tags; and from the left
     * block's image, the src as img. The link href is stored as written, with no site prefix
     * added.
     */
    public static List<Map<String,String>> getGBL(String type,int page){
        Map<String,String> data=new HashMap<>();
        List<Map<String,String>> dataLsit=new ArrayList<>();
        try {
            // type is followed by "&?page=" and the page number, so type "x" and page 2 give
            // "x&?page=2" after the site address.
            String uri="http://m.360stamp.com/"+type+"&?page="+page;
            Connection conn = Jsoup.connect(uri);

            Document document = null;
            document = conn.get();
            Element ele=document.getElementsByClass("articles").get(0);
            Elements eles=ele.getElementsByClass("item");
            for (int i=0;i<eles.size();i++){
                Map<String,String> map=new HashMap<>();
                String link=eles.get(i).getElementsByTag("a").get(0).attr("href");
                // Elements.text() joins all matching elements in the right block and returns "" if
                // there are none, so title and content never throw, unlike the get(0) lookups
                // below.
                String title=eles.get(i).getElementsByClass("right").get(0).getElementsByClass("title").text();
                String content=eles.get(i).getElementsByClass("right").get(0).getElementsByClass("desc").text();
                String time=eles.get(i).getElementsByClass("right").get(0).getElementsByClass("view").get(0).getElementsByTag("span").get(0).text();
                String tags=eles.get(i).getElementsByClass("right").get(0).getElementsByClass("category-name").get(0).text();
                String img=eles.get(i).getElementsByClass("left").get(0).getElementsByTag("img").get(0).attr("src");
                map.put("title",title);
                map.put("link",link);
                map.put("content",content);
                map.put("time",time);
                map.put("img",img);
                map.put("tags",tags);
                dataLsit.add(map);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataLsit;
    }
    /**
     * Fetches a fixed topic page and returns one map per items element inside the first p-list
     * element. The link is the first a in the item's imgbox, with the site address prefixed, and
     * time is the date text. The image is not the one on the page but the entry of imgs at the
     * item's position, while content and tags are left empty.
     */
    public static List<Map<String,String>> getLWList(int page){
        Map<String,String> data=new HashMap<>();
        List<Map<String,String>> dataLsit=new ArrayList<>();
        try {
            String uri="https://www.liwucheng.com/topic/e1a694e0c1e3";
            Connection conn = Jsoup.connect(uri);

            Document document = null;
            document = conn.get();
            Element ele=document.getElementsByClass("p-list").get(0);
            Elements eles=ele.getElementsByClass("items");
            for (int i=0;i<eles.size();i++){
                Map<String,String> map=new HashMap<>();
                String link=eles.get(i).getElementsByClass("imgbox").get(0).getElementsByTag("a").get(0).attr("href");
                String title=eles.get(i).getElementsByClass("title").get(0).text();
                String time=eles.get(i).getElementsByClass("date").get(0).text();
                String img=eles.get(i).getElementsByClass("imgbox").get(0).getElementsByTag("img").get(0).attr("data-src");
                map.put("title",title);
                map.put("link","https://www.liwucheng.com/"+link);
                map.put("content","");
                map.put("time",time);
                // Item i takes imgs[i], so the picture follows the item's position on the page,
                // not the item itself.
                map.put("img",imgs[i]);
                map.put("tags","");
                dataLsit.add(map);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataLsit;
    }
    /**
     * Fetches one page of a paged article list and maps every article-item element. Its
     * article-thum element gives the link href, with the site address prefixed, and the image src.
     * Its article-info element gives the title, the publish time and the description, which is
     * stored under "tags"; "content" is left empty.
     */
    public static List<Map<String,String>> getJBList(int page){
        Map<String,String> data=new HashMap<>();
        List<Map<String,String>> dataLsit=new ArrayList<>();
        try {
            // page is passed as a query parameter, so page 4 gives "?page=4".
            String uri="http://www.sportsmoney.cn/2022worldcup?page="+page;
            Connection conn = Jsoup.connect(uri);

            Document document = null;
            document = conn.get();
            Elements eles=document.getElementsByClass("article-item");
            for (int i=0;i<eles.size();i++){
                Map<String,String> map=new HashMap<>();
                // The href is read from the article-thum element itself, so that element has to be
                // the anchor for "link" to be filled.
                String link=eles.get(i).getElementsByClass("article-thum").get(0).attr("href");
                String img=eles.get(i).getElementsByClass("article-thum").get(0).getElementsByTag("img").get(0).attr("src");
                String title=eles.get(i).getElementsByClass("article-info").get(0).getElementsByClass("article-tit").get(0).text();
                String time=eles.get(i).getElementsByClass("article-info").get(0).getElementsByClass("publish-time").get(0).text();
                String desc=eles.get(i).getElementsByClass("article-info").get(0).getElementsByClass("article-desc").get(0).text();
                map.put("title",title);
                map.put("link","http://www.sportsmoney.cn"+link);
                map.put("content","");
                map.put("time",time);
                map.put("img",img);
                map.put("tags",desc);
                dataLsit.add(map);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataLsit;
    }
    /**
     * Fetches the page at the given address and maps every li in the first main_box element except
     * the last. Title and link come from the title anchor; img, content and two span texts come
     * from the info block, the spans stored under "good" and "eye". It then reads the page count.
     * The result holds "dataList" and "num" only when everything succeeded; an IOException gives
     * an empty map.
     */
    public static Map<String,Object> getStudyList(String type){
        Map<String,Object> data=new HashMap<>();
        List<Map<String,Object>> dataLsit=new ArrayList<>();
        try {
            String uri=type;
            Connection conn = Jsoup.connect(uri);

            Document document = null;
            document = conn.get();
            Element ele=document.getElementsByClass("main_box").get(0);
            Elements eles=ele.getElementsByTag("li");
            for (int i=0;i<eles.size();i++){
                // the last item is skipped
                if (i!=(eles.size()-1)){
                    Map<String,Object> map=new HashMap<>();
                    String title=eles.get(i).getElementsByClass("title").get(0).getElementsByTag("a").get(0).text();
                    String link=eles.get(i).getElementsByClass("title").get(0).getElementsByTag("a").get(0).attr("href");
                    String img=eles.get(i).getElementsByClass("info").get(0).getElementsByTag("img").get(0).attr("src");
                    String content=eles.get(i).getElementsByClass("info").get(0).getElementsByTag("p").get(0).text();
                    String mGood=eles.get(i).getElementsByClass("info").get(0).getElementsByTag("span").get(0).text();
                    String mClick=eles.get(i).getElementsByClass("info").get(0).getElementsByTag("span").get(1).text();
                    map.put("title",title);
                    map.put("link",link);
                    map.put("img",img);
                    map.put("good",mGood);
                    map.put("eye",mClick);
                    map.put("content",content);

                    dataLsit.add(map);
                }
            }
            // getElementById returns null when there is no page_box element, and the next call
            // then throws NullPointerException out of the method.
            Element ele2=document.getElementById("page_box");
            String txt=ele2.getElementsByTag("span").get(0).text();
            // The count is the text between the first "共" and the next "页", so a span reading
            // "x共12页y" gives "12" and num 12. A span without "共" throws
            // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException;
            // neither is caught here.
            String a=txt.split("共")[1].split("页")[0];
            int num=Integer.parseInt(a);
            data.put("dataList",dataLsit);
            data.put("num",num);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Fetches a detail page and returns its title (the first h1 of news_box), the time, author and
     * read count from the info block, the text of the first p in the content element, every image
     * src in that element, and the page count. Optional parts fall back: a missing paragraph gives
     * "", and a missing or unreadable page count gives 1. On IOException the map is empty.
     */
    public static Map<String,Object> getStudayDetail(String url){
        Map<String,Object> data=new HashMap<>();
        // This local list hides the static field of the same name inside the method. It collects
        // the src of every img in the content element in document order, and may stay empty.
        List<String> imgs=new ArrayList<>();
        try {

            Document document =  Jsoup.connect(url).get();
            Element nw=document.getElementsByClass("news_box").get(0);
            String title=nw.getElementsByTag("h1").get(0).text();
            // info, time, author and content are looked up in the whole document, not within
            // news_box, so the first element with each class anywhere on the page is used.
            Element info=document.getElementsByClass("info").get(0);
            String time=info.getElementsByClass("time").get(0).text();
            String author=info.getElementsByClass("author").get(0).text();
            // The read count is the first span of the second div found under info.
            // getElementsByTag includes the element it is called on, so info itself counts as the
            // first div if it is one.
            String read=info.getElementsByTag("div").get(1).getElementsByTag("span").get(0).text();
            Element content=document.getElementsByClass("content").get(0);
            Elements eles=content.getElementsByTag("img");
            String text="";
            try {
                text=content.getElementsByTag("p").get(0).text();
            }catch (Exception e){
                // no paragraph: content stays empty
            }
            for (int i=0;i<eles.size();i++){
                imgs.add(eles.get(i).attr("src"));
            }
            // Unlike getStudyList, any failure while reading the count, including a missing
            // page_box, falls back to 1, so an article without pagination reports one page.
            int num;
            try {
                Element ele2=document.getElementById("page_box");
                String txt=ele2.getElementsByTag("span").get(0).text();
                String a=txt.split("共")[1].split("页")[0];
                num=Integer.parseInt(a);
            }catch (Exception e){
                num=1;
            }
            data.put("title",title);
            data.put("time",time);
            data.put("author",author);
            data.put("read",read);
            data.put("content",text);
            data.put("imgs",imgs);
            data.put("num",num);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Fetches a gallery listing. Each item_box in the first main_box gives a map with title, link,
     * img and read, and the page count is then parsed from page_box in the same way as in
     * getStudyList. The map gets "dataList" and "num" only if the count parses; on IOException it
     * is empty.
     */
    public static Map<String,Object> getTuList(String url){
        Map<String,Object> data=new HashMap<>();
        List<Map<String,String>> dataList=new ArrayList<>();
        int num;
        try {

            Document document =  Jsoup.connect(url).get();
            Element list=document.getElementsByClass("main_box").get(0);
            Elements eles=list.getElementsByClass("item_box");
            for (int i=0;i<eles.size();i++){
                // These lookups use Elements.text() and attr(), which return "" when nothing
                // matches, so an item without a title or link still produces a map. Only the
                // get(0) calls on the img and click_box elements throw.
                String title=eles.get(i).getElementsByClass("title").text();
                String link=eles.get(i).getElementsByClass("img").attr("href");
                String img=eles.get(i).getElementsByClass("img").get(0).getElementsByTag("img").attr("src");
                String read=eles.get(i).getElementsByClass("click_box").get(0).getElementsByTag("span").text();
                Map<String,String> map =new HashMap<>();
                map.put("title",title);
                map.put("link",link);
                map.put("img",img);
                map.put("read",read);
                dataList.add(map);
            }
            // The count is the number between "共" and "页" in the first span, so "共5页" gives 5.
            // Failures other than IOException leave the method.
            Element ele2=document.getElementById("page_box");
            String txt=ele2.getElementsByTag("span").get(0).text();
            String a=txt.split("共")[1].split("页")[0];
            num=Integer.parseInt(a);
            data.put("dataList",dataList);
            data.put("num",num);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Fetches a gallery detail page and returns one map per li in the first main_img element. Each
     * map holds that li's image src and the same title, read from the value attribute of the
     * element with id title. An li without an img gets "" as its src.
     */
    public static List<Map<String,String>> getTuDetails(String url){

        List<Map<String,String>> dataList=new ArrayList<>();
        try {
            Document document = Jsoup.connect(url).get();
            Elements eles=document.getElementsByClass("main_img").get(0).getElementsByTag("li");
            // getElementById returns null if no element has id title, and attr then throws
            // NullPointerException, which is not caught here.
            String title=document.getElementById("title").attr("value");
            for (int i=0;i<eles.size();i++){
                String img=eles.get(i).getElementsByTag("img").attr("src");
                Map<String,String> map=new HashMap<>();
                map.put("img",img);
                map.put("title",title);
                dataList.add(map);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataList;
    }
    /**
     * Fetches a topic page and returns a mixed list whose "type" value tells the entries apart.
     * Entry 0 (type 0) is the header, with the first image src, title and info text of the first
     * top element. Each following entry (type 1) stands for one tbox element, with its first
     * strong text under "sub" and a list of rows under "itemList". The type values are boxed
     * Integers in an Object map.
     */
    public static List<Map<String,Object>> getZTDetails(String url){
        List<Map<String,Object>> detailList=new ArrayList<>();
        try {
            Document document = Jsoup.connect(url).get();
            Element top=document.getElementsByClass("top").get(0);
            String topImg=top.getElementsByTag("img").get(0).attr("src");
            String title=top.getElementsByClass("title").get(0).text();
            String info=top.getElementsByClass("info").get(0).text();
            Map<String,Object> map=new HashMap<>();
            map.put("topImg",topImg);
            map.put("title",title);
            map.put("info",info);
            map.put("type",0);
            detailList.add(map);
            Elements box=document.getElementsByClass("tbox");
            for (int i=0;i<box.size();i++){
                Map<String,Object> mp=new HashMap<>();
                String strong=box.get(i).getElementsByTag("strong").get(0).text();
                List<Map<String,String>> list=new ArrayList<>();
                // Rows are the li elements of the first table in the box. A box without a table
                // throws, and because only IOException is caught, that exception leaves the
                // method.
                Elements zt=box.get(i).getElementsByTag("table").get(0).getElementsByTag("li");
                for (int j=0;j<zt.size();j++){
                    try {
                        Map<String,String> m=new HashMap<>();
                        String date=zt.get(j).getElementsByClass("date").get(0).text();
                        String txt=zt.get(j).getElementsByTag("a").get(0).text();
                        String link=zt.get(j).getElementsByTag("a").get(0).attr("href");
                        m.put("flag",date);
                        m.put("text",txt);
                        m.put("link",link);
                        list.add(m);
                    }catch (Exception e){
                        // incomplete row: skip it
                    }
                }
                mp.put("sub",strong);
                mp.put("itemList",list);
                // A box whose rows all failed is still added, with an empty itemList.
                mp.put("type",1);
                detailList.add(mp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return detailList;
    }
    /**
     * Fetches an article page and returns the title, date, author and the content's inner HTML
     * from the first news_box; unlike getStudayDetail, info and content are searched inside
     * news_box. On IOException the map is empty, and a missing element throws out of the method.
     */
    public static Map<String,String> getNewsDetail(String url){
        Map<String,String> map=new HashMap<>();
        try {
            Document document = Jsoup.connect(url).get();
            Element main=document.getElementsByClass("news_box").get(0);
            String title=main.getElementsByTag("h1").get(0).text();
            Element info=main.getElementsByClass("info").get(0);
            String date=info.getElementsByClass("time").get(0).text();
            String author=info.getElementsByClass("author").get(0).text();
            // html() returns the inner markup of the content element, so the caller receives HTML
            // for rendering rather than plain text.
            String chtml=main.getElementsByClass("content").get(0).html();
            map.put("title",title);
            map.put("date",date);
            map.put("author",author);
            map.put("chtml",chtml);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
