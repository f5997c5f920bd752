// Trains the sentence polarity maxent model from data/polarity/polarity.train ("text<TAB>code",
// codes as PolarityPositiveNum/PolarityNegativeNum/PolarityOtherNum) with the project's own
// trainer, and writes data/models/polarity/Polarity.model (PolarityMMModelPath).
// testTrain reads the data with the platform charset: run with a UTF-8 locale or -R-Dfile.encoding=UTF-8.
new java.io.File("data/models/polarity").mkdirs();
new com.telvevel.enlp.sentiment.PolarityMMAnalyzer().testTrain("data/polarity/polarity.train", "data/models/polarity/Polarity.model");
/exit
