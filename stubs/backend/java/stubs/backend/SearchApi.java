/*
 * Stand-in for the app's REST backend: the catalog search (shapes of the app's SearchResponse and
 * SearchResult), answering from the titles of the stub catalog, data/catalog.json.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class SearchApi {

    /** SearchResult.programType by the catalog's program type. */
    private static final Map<String, Integer> PROGRAM_TYPES = Map.of("movie", 0, "series", 1, "episode", 2);
    /** The most letters a word of a title may differ from the query to be suggested. */
    private static final int MAX_DISTANCE = 2;

    private final List<JsonObject> titles = new ArrayList<>();

    private SearchApi(Store store) {
        for (JsonElement title : store.readJson("catalog.json").getAsJsonObject().getAsJsonArray("titles")) {
            titles.add(title.getAsJsonObject());
        }
    }

    static void register(Router router, Store store) {
        router.get("/api/mediaCatalog/search", new SearchApi(store)::search);
    }

    /**
     * The app (app.catalog.CatalogService.searchTitles) sends the query as byQuery and the three
     * counts of SearchPresenter.search in the slots offset (results), limit (did-you-mean
     * suggestions) and results (keywords), the order of the search API's maxResults, maxDidUMean
     * and maxKeywords. Results: the titles whose name holds the query, any case. Keywords: the
     * words of the titles that start with the query and are longer than it. Did you mean, only
     * when nothing matches: the names of the titles with a word at most two letters off the
     * query, nearest first. A blank query matches nothing.
     */
    Reply search(Request request) {
        String query = request.query("byQuery") == null ? "" : request.query("byQuery").trim().toLowerCase(Locale.ROOT);
        int maxResults = intQuery(request, "offset");
        int maxDidUMean = intQuery(request, "limit");
        int maxKeywords = intQuery(request, "results");
        JsonArray results = new JsonArray();
        Set<String> keywords = new LinkedHashSet<>();
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject title : titles) {
            String name = title.get("title").getAsString();
            if (query.isEmpty()) {
                continue;
            }
            if (name.toLowerCase(Locale.ROOT).contains(query) && results.size() < maxResults) {
                results.add(result(title));
            }
            for (String word : name.toLowerCase(Locale.ROOT).split("\\s+")) {
                if (word.startsWith(query) && word.length() > query.length()) {
                    keywords.add(word);
                }
            }
            if (distance(name, query) <= MAX_DISTANCE) {
                near.add(title);
            }
        }
        JsonArray didUMean = new JsonArray();
        if (results.size() == 0) {
            near.sort(Comparator.comparingInt(title -> distance(title.get("title").getAsString(), query)));
            near.stream().limit(maxDidUMean).forEach(title -> didUMean.add(title.get("title").getAsString()));
        }
        JsonArray keywordList = new JsonArray();
        keywords.stream().limit(maxKeywords).forEach(keywordList::add);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.add("keywords", keywordList);
        answer.add("didUMean", didUMean);
        return Reply.json(answer);
    }

    /**
     * A title as the app's SearchResult, with its poster (image type PST) on the backend's images.
     */
    private static JsonObject result(JsonObject title) {
        String id = title.get("id").getAsString();
        JsonObject poster = new JsonObject();
        poster.addProperty("type", "PST");
        poster.addProperty("url", StubBackend.baseUrl() + "/cdn/images/" + id + "-PST.png");
        JsonArray images = new JsonArray();
        images.add(poster);
        JsonObject out = new JsonObject();
        out.addProperty("id", Long.parseLong(id));
        out.add("type", title.get("programType"));
        out.addProperty("programType", PROGRAM_TYPES.get(title.get("programType").getAsString()));
        out.add("title", title.get("title"));
        out.add("images", images);
        return out;
    }

    /**
     * The fewest letters to add, drop or change to turn the nearest word of the name into the
     * query (Levenshtein distance).
     */
    private static int distance(String name, String query) {
        int best = Integer.MAX_VALUE;
        for (String word : name.toLowerCase(Locale.ROOT).split("\\s+")) {
            int[] previous = new int[query.length() + 1];
            for (int j = 0; j <= query.length(); j++) {
                previous[j] = j;
            }
            for (int i = 1; i <= word.length(); i++) {
                int[] current = new int[query.length() + 1];
                current[0] = i;
                for (int j = 1; j <= query.length(); j++) {
                    int change = previous[j - 1] + (word.charAt(i - 1) == query.charAt(j - 1) ? 0 : 1);
                    current[j] = Math.min(change, Math.min(previous[j], current[j - 1]) + 1);
                }
                previous = current;
            }
            best = Math.min(best, previous[query.length()]);
        }
        return best;
    }

    private static int intQuery(Request request, String name) {
        try {
            return Integer.parseInt(request.query(name));
        } catch (NumberFormatException e) {
            throw new ApiException(400, "400", "Bad " + name + ": " + request.query(name));
        }
    }
}
