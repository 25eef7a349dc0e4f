/*
 * Builds the request body for a subscription message: the caller sets the top-level fields and
 * wraps the text in Content and then Data before handing the object to Gson. No field has a
 * SerializedName, so every Java field name is written as the JSON key, and renaming a field, even
 * only its case, changes the request. The nesting produces data.content.value and
 * data.content.color.
 */
package com.belvitix.fund.model;

/**
 * Body of WeChat's one-off subscription message (message/template/subscribe), turned into JSON by
 * Gson as is, so the field names are WeChat's keys: touser, template_id, url, scene, title and
 * data.content with its value and color.
 */
public class SendMsgToWx {

    /**
     * openId of the user who agreed to the subscription.
     */
    private String touser;
    private String template_id;
    /**
     * Page opened when the message is tapped.
     */
    private String url;
    /**
     * Scene value the subscription was granted under, passed back unchanged.
     */
    private int scene;
    private String title;
    /**
     * Stays null until setData is called; by default Gson skips null fields, so a body built
     * without it has no data key at all.
     */
    private Data data;

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A primitive, so an unset scene is sent as 0 rather than being left out.
     */
    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The message body: a single content entry.
     */
    public static class Data {
        private Content content;

        /**
         * The only constructor, so content is given up front; setContent can still replace it
         * later.
         */
        public Data(Content content) {
            this.content = content;
        }

        public Content getContent() {
            return content;
        }

        public void setContent(Content content) {
            this.content = content;
        }
    }

    /**
     * Text of the message and its colour as "#AARRGGBB".
     */
    public static class Content {
        private String value;
        private String color;

        public Content(String value, String color) {
            this.value = value;
            this.color = color;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
