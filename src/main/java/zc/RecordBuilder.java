/*
 * Holds seven public record fields with plain getters and setters that return the same instance,
 * so a record can be filled in one chained expression; the public fields can also be written
 * directly.
 */
package zc;

public class RecordBuilder {

    public static final int KIND_FIRST = 1;
    public static final int KIND_SECOND = 2;
    public static final int KIND_THIRD = 3;

    public String value;
    public String code;
    public String title;
    public String subtitle;
    @Indexed
    public int index;
    public String url;
    public String owner;


    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getOwner() {
        return owner;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Each setter overwrites its field without checks, accepting null, and returns this; for
     * example new RecordBuilder().setCode("a").setIndex(2) fills two fields in one expression.
     */
    public RecordBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    public RecordBuilder setCode(String code) {
        this.code = code;
        return this;
    }

    public RecordBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public RecordBuilder setIndex(int index) {
        this.index = index;
        return this;
    }

    public RecordBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RecordBuilder setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    public RecordBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * With no retention or target meta-annotation, Indexed keeps Java's default class-file
     * retention.
     */
    public @interface Indexed {
    }
}
