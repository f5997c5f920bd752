/*
 * Trains a CRF model from files in one working directory. The setters record the directory and the
 * file names. train reads the template and the data file prefixed "temp_", learns with CrfLearner
 * using the frequency threshold and five threads, and writes the model with ModelPersiter.
 */
package com.telvevel.mllib.crf.tagger.wordSegger;

import com.telvevel.mllib.crf.CrfLeanException;
import com.telvevel.mllib.crf.CrfLearner;
import com.telvevel.mllib.crf.Model;
import com.telvevel.mllib.crf.ModelPersiter;
import com.telvevel.mllib.crf.TemplateException;

import java.io.IOException;

public class WordSeggerModelTrainer {
    private String workingPath;
    private String dataSetFileName;
    private String modelFileName;
    private String templateFileName;
    /**
     * Passed to setFreqThresh, and defaults to 0.
     */
    private int freq_thresh = 0;

    public void setWorkingPath(String workingPath) {
        this.workingPath = workingPath;
    }

    public void setDataSetFileName(String dataSetFileName) {
        this.dataSetFileName = dataSetFileName;
    }

    public void setModelFileName(String modelFileName) {
        this.modelFileName = modelFileName;
    }

    public void setTemplateFileName(String templateFileName) {
        this.templateFileName = templateFileName;
    }

    public void setFreq_thresh(int freq_thresh) {
        this.freq_thresh = freq_thresh;
    }

    /**
     * The path setters need to be called first, because an unset name concatenates as "null" into
     * its path. Example: workingPath w and dataSetFileName d.txt make the training file
     * w/temp_d.txt.
     */
    public void train() throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException, InterruptedException, CrfLeanException, TemplateException {
        String training_file = workingPath + "/" + "temp_" + dataSetFileName;
        String model_file = workingPath + "/" + modelFileName;
        // 模板文件
        String templet_file = workingPath + "/" + templateFileName;
        // ok 准备训练
        CrfLearner learner = new CrfLearner();

        // 只学习那些频次超过该参数的特征
        learner.setFreqThresh(freq_thresh);
        // 多线程
        learner.setThreadNum(5);
        // 开始训练
        Model model = learner.learn(templet_file, training_file);
        // 输出模型文件
        ModelPersiter.write(model, model_file);
    }
}
