package unnamed;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Проверка JSON-объекта вместе со строковым аргументом.
 */
public interface JsonChecker {
    Executor getExecutor();

    /**
     * Returns whether the response is accepted, with errorHint passed along to the check.
     */
    boolean validate(JSONObject response, String errorHint);
}
