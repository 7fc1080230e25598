/*
 * Converts SearchHistoryItem to and from JSON for LoganSquare using the keys "name", "gtin", "sn",
 * "bn" and "date", which is the form the search history takes in preferences. parse walks the
 * token stream and hands each key to parseField, while serialize writes every non-null property.
 * Dates go through the Date type converter that LoganSquare registers, fetched on first use and
 * then kept in a static field.
 */
package tr.gov.dalrolix.itsmobil.data.local.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class SearchHistoryItem$$JsonObjectMapper extends JsonMapper<SearchHistoryItem> {
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public SearchHistoryItem parse(JsonParser jsonParser) throws IOException {
    SearchHistoryItem instance = new SearchHistoryItem();
    // A parser that has not been advanced yet has no current token, so it is moved onto the first
    // one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null, is skipped whole and yields null instead
    // of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the key onto its value, which parseField then reads.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the value was an object or array that parseField did not consume, as happens under an
      // unknown key, this skips to its end so the loop resumes at the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SearchHistoryItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys that match no branch are ignored; a JSON null value for a string key sets that property
    // to null.
    if ("date".equals(fieldName)) {
      instance.setDate((Date) getDateTypeConverter().parse(jsonParser));
    } else if ("bn".equals(fieldName)) {
      instance.setDrugBn(jsonParser.getValueAsString(null));
    } else if ("gtin".equals(fieldName)) {
      instance.setDrugGTIN(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      instance.setDrugName(jsonParser.getValueAsString(null));
    } else if ("sn".equals(fieldName)) {
      instance.setDrugSn(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SearchHistoryItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, only the fields are written, so a caller can place them inside an object it
    // opened itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null properties are left out entirely and so come back as null when the JSON is parsed.
    if (object.getDate() != null) {
      getDateTypeConverter().serialize(object.getDate(), "date", true, jsonGenerator);
    }
    if (object.getDrugBn() != null) {
      jsonGenerator.writeStringField("bn", object.getDrugBn());
    }
    if (object.getDrugGTIN() != null) {
      jsonGenerator.writeStringField("gtin", object.getDrugGTIN());
    }
    if (object.getDrugName() != null) {
      jsonGenerator.writeStringField("name", object.getDrugName());
    }
    if (object.getDrugSn() != null) {
      jsonGenerator.writeStringField("sn", object.getDrugSn());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  // looked up lazily on first use
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
