/*
 * Predicts polarity with a maximum-entropy model that a static initializer loads once from a
 * configured path, and it also offers an offline routine to train and evaluate a model. Prediction
 * and training build the same features in extractFeatures: bigrams of the padded text, single
 * characters, and a count of negative-word occurrences. testTrain reads tab-separated text and
 * label lines and puts every fifth valid line into the test set. It then trains and saves a model,
 * reloads it from the file, and prints precision on the test set, the train set and both together.
 */
package com.telvevel.enlp.sentiment;

import com.telvevel.enlp.NLPService;
import com.telvevel.nlp.GetParseFun;
import com.telvevel.nlp.ml.maxent.EventsIndexer;
import com.telvevel.nlp.ml.maxent.MaxentModel;
import com.telvevel.nlp.ml.maxent.MaxentModelTrainer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PolarityMMAnalyzer extends PolarityAnalyzer {

    private static String modelPath = NLPService.Config.PolarityMMModelPath;
    /**
     * A single model is shared by all instances. A load failure is only printed.
     */
    private static MaxentModel model = new MaxentModel();

    static {
        loadModel();
    }

    private static void loadModel() {
        try {
            model.load(new FileInputStream(modelPath));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static GetParseFun testParseFun = new GetParseFun();

    private String[] negWords = NLPService.Config.PolarityNegWordArray;
    private String[] stopwords = NLPService.Config.PolarityStopwordArray;

    @Override
    public String getSentencePolarity(String text) {

        try {

            String[] fa = extractFeatures(text);

            return model.predict(fa);

        } catch (Exception e) {

            e.printStackTrace();

        }

        // Any exception from feature extraction or prediction gives UNKNOWN. As the last analyzer,
        // this makes the recognizer chain end with a value.
        return UNKNOWN;
    }

    public void testTrain(String dataFilePath, String modelFilePath)
            throws Exception {

        File datafile = new File(dataFilePath);

        // If the data file is missing, the method returns without training anything.
        if (!datafile.exists()) {
            return;
        }

        List<String> trainSet = new ArrayList<String>();
        List<String> testSet = new ArrayList<String>();
        loadData(dataFilePath, trainSet, testSet);

        trainModel(modelFilePath, trainSet);

        // The timer covers only the three evaluations, not training.
        long t1 = System.currentTimeMillis();
        List<String> all = new ArrayList<String>();
        all.addAll(trainSet);
        all.addAll(testSet);

        System.out.print("on test set:");
        testModelWithParsing(modelFilePath, testSet);
        System.out.print("on train set:");
        testModelWithParsing(modelFilePath, trainSet);
        System.out.print("on all  set:");
        testModelWithParsing(modelFilePath, all);
        System.out.println("time used: " + (System.currentTimeMillis() - t1));
    }

    private void loadData(String fn, List<String> trainSet, List<String> testSet)
            throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(fn)));

        String line = null;
        int cnt = 0;
        while ((line = reader.readLine()) != null) {
            String[] arr = line.split("\t");
            // Lines that do not have exactly two tab-separated fields are skipped before counting,
            // so cnt numbers only valid lines.
            if (arr.length != 2) {
                continue;
            }
            int mod = cnt++ % 5;
            if (mod != 0) {
                trainSet.add(line);
            } else {
                testSet.add(line);
            }
        }
        reader.close();
    }

    private void trainModel(String modelFilePath, List<String> data)
            throws Exception {
        EventsIndexer dataIndexer = new EventsIndexer();
        for (String line : data) {
            String[] arr = line.split("\t");
            String txt, tag, label;
            txt = arr[0].trim();
            tag = arr[1].trim();
            label = tag;

            String[] fa = extractFeatures(txt);
            dataIndexer.addEvent(fa, label);
        }

        // All events must be added before this merge. Only then does training start.
        dataIndexer.mergeAndSort();
        MaxentModelTrainer trainer = new MaxentModelTrainer();
        trainer.setMaxIterations(10000);
        trainer.train(dataIndexer);

        // This local model hides the static field. The new model is only written to disk, and the
        // running analyzer keeps its loaded model.
        MaxentModel model = trainer.getModel();
        model.persist(modelFilePath);
    }

    private String[] extractFeatures(String txt) throws Exception {

        ArrayList<String> features = new ArrayList<String>();

        // Two fixed marker characters pad the start and the end, so the first and last characters
        // also form bigrams.
        String paddedTxt = (char) 0x0181 + txt + (char) 0x00cb;

        // A text of n characters gives n+1 "0:" bigram features. For example, "好" gives the start
        // marker with 好, and 好 with the end marker.
        for (int i = 0; i < paddedTxt.length() - 1; i++) {
            features.add("0:" + paddedTxt.charAt(i) + paddedTxt.charAt(i + 1));
        }

        for (int i = 0; i < txt.length(); i++) {
            features.add("1:" + txt.charAt(i));
        }

        int negWordNum = 0;
        // Add negative words feature-2
        for (String word : negWords) {
            // Counts the matches of each word, used as a regex, by splitting. The added first and
            // last characters stop split from dropping trailing empty strings. For example,
            // "我不好不你" split on "不" gives 3 parts, which means 2 hits, while "不好不" alone would give
            // 2 parts. The counts for all words are summed into a single "2:" feature.
            negWordNum += "我".concat(txt).concat("你").split(word).length - 1;
        }
        features.add("2:" + negWordNum);

        String[] fa = new String[features.size()];
        for (int k = 0; k < features.size(); k++) {
            fa[k] = features.get(k);
        }
        return fa;
    }

    private void testModelWithParsing(String modelFilePath, List<String> data)
            throws Exception {
        // Reloads the model from the file on each evaluation, so it measures the persisted model.
        MaxentModel model = new MaxentModel();
        model.load(new FileInputStream(modelFilePath));

        FMeasure evaluator = new FMeasure();

        for (String line : data) {

            String[] arr = line.split("\t");
            String txt, tag, label;
            if (arr.length != 2) {
                continue;
            }
            txt = arr[0].trim();
            tag = arr[1].trim();
            label = tag;

            String[] fa = extractFeatures(txt);

            String predictLabel = model.predict(fa);
            // predicted counts only non-null predictions, so the printed precision is correct
            // divided by non-null predictions.
            evaluator.updateScores(label, predictLabel);

        }
        System.out.println("the precision: " + evaluator.getPrecision());

    }

}
