/*
 * Plain data row shared by the adapters and by response parsing. Every field is a nullable String
 * except the two Integers, and nothing is validated. The no-argument constructor and public
 * setters let a mapper such as the Firebase database one fill it, and the full constructor sets
 * every field at once.
 */
package com.dalvovik.formic.Adapter;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Keys in stored data with no matching property are skipped when mapping instead of logged as
 * warnings.
 */
@IgnoreExtraProperties
public class Blog {
    /**
     * Boxed, so a row without this value gives null from getRating.
     */
    Integer rating;
    private String maingen,genre,post,author,encoder,tag,price,qual,dlink,dtitle,date,page,count;
    private String  pdf,body,vol,link,part,status;
    private String  title,desc;
    private String image,video,path,size,length,vid,cover,text;
    Integer view;

    /**
     * Needed by reflection-based mappers, which build an empty row and then set each property.
     */
    public Blog() {

    }

    /**
     * Parameters follow the field declaration order. With 31 arguments, most of them Strings, a
     * swapped pair still compiles, so call sites must keep this order exactly.
     */
    public Blog(int rating, String maingen, String genre,String post,String author,String encoder,String tag,String price,String qual,String dlink,String dtitle,
                String date, String page,String count,  String pdf, String body, String vol, String link,String part,String status,
                String title, String desc,String image, String video, String path, String size, String length,String vid, String cover, String text,Integer view) {

        // rating arrives as an int here, so this constructor never stores a null rating, though
        // setRating can.
        this.rating = rating;
        this.maingen = maingen;
        this.genre = genre;
        this.post = post;
        this.author = author;
        this.encoder = encoder;
        this.tag = tag;
        this.price = price;
        this.qual = qual;
        this.dlink = dlink;
        this.dtitle = dtitle;
        this.date = date;
        this.page = page;
        this.count = count;
        this.pdf = pdf;
        this.body = body;
        this.vol = vol;
        this.link = link;
        this.part = part;
        this.status = status;
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.video = video;
        this.path = path;
        this.size = size;
        this.length = length;
        this.vid = vid;
        this.cover = cover;
        this.text = text;
        this.view = view;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getGenre() {
        return genre;
    }

    public String getMaingen() {
        return maingen;
    }

    /**
     * EpisodeListAdapter passes this to ViewerBookActivity as the "post" extra.
     */
    public String getPost() {
        return post;
    }

    public String getAuthor() {
        return author;
    }

    public String getEncoder() {
        return encoder;
    }

    /**
     * The filters in both adapters match on this value lowercased; a null tag matches nothing.
     */
    public String getTag() {
        return tag;
    }

    public String getPrice() {
        return price;
    }

    public String getQual() {
        return qual;
    }

    public String getDlink() {
        return dlink;
    }

    public String getDtitle() {
        return dtitle;
    }

    public String getDate() {
        return date;
    }

    public String getPage() {
        return page;
    }

    public String getCount() {
        return count;
    }

    public String getPdf() {
        return pdf;
    }

    public String getBody() {
        return body;
    }

    /**
     * The series card tap sends this raw under "vol", so a null can reach the next screen there.
     */
    public String getVol() {
        return vol;
    }

    /**
     * Sent under "link" by the series adapter, as "null" text from the row tap but raw from the
     * card tap.
     */
    public String getLink() {
        return link;
    }

    public String getPart() {
        return part;
    }

    /**
     * Shown as a text line in both adapters through ""+, so a missing status reads "null".
     */
    public String getStatus() {
        return status;
    }

    /**
     * The adapter filters also match on the lowercased title; a null title matches nothing.
     */
    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * AllSeriesDataAdapter loads this into the large cover view and, on a card tap, sends it under
     * the "cover" key.
     */
    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getLength() {
        return length;
    }

    public String getVid() {
        return vid;
    }

    /**
     * Both adapters load this into the small ic view.
     */
    public String getCover() {
        return cover;
    }

    public String getText() {
        return text;
    }

    /**
     * Boxed, so rows without the value return null.
     */
    public Integer getView() {
        return view;
    }

    public void setMaingen(String maingen) {
        this.maingen = maingen;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setEncoder(String encoder) {
        this.encoder = encoder;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQual(String qual) {
        this.qual = qual;
    }

    public void setDlink(String dlink) {
        this.dlink = dlink;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setView(Integer view) {
        this.view = view;
    }
}
