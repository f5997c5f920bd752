/*
 * Trains a linear-chain CRF. learn turns training data into Sequences and drops rare features
 * through Xindexer. It rewrites each clique's feature indices to the surviving ones and builds the
 * model with a trie over the feature strings. It then runs L-BFGS: each iteration starts threadNum
 * CrfWorker threads over strided sequences, sums their objectives and gradients, adds an L2
 * penalty and stops after three small relative changes, an optimizer failure or maxIter passes.
 * testModel scores per-token tagging accuracy.
 */
package com.telvevel.mllib.crf;

import com.telvevel.mllib.crf.lbfgs.Lbfgs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CrfLearner {

	private int depth = 5;//L-BFGS的深度，即在计算梯度和牛顿下降方向时选取的最近数据数目（循环队列的长度）
	private double sigma = 1.0;//正则化参数σ
	/**
	 * Defaults to 0 until setFreqThresh is called.
	 */
	private int freqThresh;//特征频次下限
	private String[] tags;//各个状态标签
	private int tagNum;
	private Template template;

	private int maxIter = 1000;
	/**
	 * The relative objective change below which an iteration counts toward convergence.
	 */
	private double eta = 0.0001;
	private int threadNum = 1;

	public Model learn(Template templet, TrainingData trainingData) throws IOException, InterruptedException, CrfLeanException, TemplateException  {

		/*********************初始化数据***********************************/
		this.template = templet;
		this.tagNum = trainingData.getTagNum();
		int cols = trainingData.getCols();
		this.tags = trainingData.getTags();
		// Called on the template before any Sequence is built from it.
		this.template.setGroup(tagNum);

		List<Sequence> sequences = toSequence(trainingData);
		
		System.out.println("training data loaded");

		/**********************特征收缩*************************************/
		Xindexer xindex = new Xindexer(sequences, tagNum);
		xindex.shrinkFeature(freqThresh);
		System.out.println("features shrinked, freqThresh=" + freqThresh);

		/**********************初始化模型*************************************/
		int xSize = xindex.size();
		// xSize counts the distinct kept feature strings, while lambdaSize is the next free weight
		// index and so the total number of weights, transition blocks included.
		int lambdaSize = xindex.getNextIndex();
		// 压缩Sequence中的特征矩阵
		compress(sequences, xindex);
		// Weights start at zero. The workers read this same array each iteration, so whatever
		// lbfgs.optimize writes into it is used in the next pass.
		double[] lambda = new double[lambdaSize];
		//初始化模型
		Model model = new Model(templet, tags);

		//初始化xindex，即初始化DAT
		List<String> xList = new ArrayList<String>();
		List<Integer> indexList = new ArrayList<Integer>();
		xindex.fetchXstrWithIndex(xList, indexList);
		DoubleArrayTrie dat = new DoubleArrayTrie();
		dat.build(xSize, xList, indexList);

		model.setLambda(lambda);
		model.setDAT(dat);

		model.setCols(cols);
		model.setXNum(xSize);

		System.out.println(new StringBuilder().append("algorithm: crf").append("\nsequence number: ")
				.append(sequences.size()).append("\nparameter number: ").append(lambdaSize).append("\nsigma: ")
				.append(sigma).append("\nfeature frequence threshold: ").append(freqThresh).toString());

		/********************模型训练************************************/
		double preObjValue = Const.INF;
		long start_time = System.currentTimeMillis();

		Lbfgs lbfgs = new Lbfgs(lambdaSize, depth);
		int converge = 0;

		for (int iter = 0; iter < maxIter; iter++) {

			long startTime = System.currentTimeMillis();
			/*********************计算目标函数和梯度************************/
			CrfWorker[] workers = new CrfWorker[threadNum];
			// Fresh workers each iteration give zeroed gradient buffers. Worker i handles
			// sequences i, i+threadNum, i+2*threadNum and so on, so together they cover every
			// sequence once.
			for (int i = 0; i < threadNum; i++) {
				workers[i] = new CrfWorker(tagNum, model.getPathNum(), lambda);
				workers[i].setStartIdx(i);
				workers[i].setSequences(sequences);
				workers[i].setThreadNum(threadNum);
				workers[i].start();
			}

			// wait for all workers to complete
			while (true) {
				// Polls every 50 ms. A worker sets its volatile complete flag even when it fails,
				// so this loop ends, and any captured error is rethrown below.
				Thread.sleep(50);
				boolean complete = true;
				for (int i = 0; i < threadNum; i++) {
					if (!workers[i].isComplete()) {
						complete = false;
					}
				}

				if (complete) {
					break;
				}
			}
			for (int i = 0; i < threadNum; i++) {
				if (workers[i].getError() != null) {
					throw new IllegalStateException("crf worker " + i + " failed", workers[i].getError());
				}
			}

			// Worker 0's gradient array becomes the running sum for all workers.
			double fvalue = workers[0].getObj();
			double[] gradient = workers[0].getGradient();

			for (int i = 1; i < threadNum; i++) {
				fvalue += workers[i].getObj();
				double[] g = workers[i].getGradient();
				for (int j = 0; j < lambdaSize; j++) {
					gradient[j] += g[j];
				}
			}

			// L2 regularisation adds λ²/(2σ) to the objective and λ/σ to the gradient. For
			// example, with σ=1 and λ_j=2 each term adds 2.
			for (int j = 0; j < lambdaSize; j++) {
				fvalue += (lambda[j] * lambda[j] / (2 * sigma));
				gradient[j] += lambda[j] / sigma;
			}

			// The relative change is forced to 1.0 on the first pass. For example, previous 100.0
			// and now 99.995 give 5e-5, which is below the default eta of 1e-4, so converge
			// increments.
			double diff = iter > 0 ? Math.abs((preObjValue - fvalue) / preObjValue) : 1.0;
			System.out.println(new StringBuilder().append("iter: ").append(iter).append(" diff: ").append(diff)
					.append(" obj: ").append(fvalue).append(" time: ")
					.append((System.currentTimeMillis() - startTime) / 1000.0).append("s").toString());
			preObjValue = fvalue;
			if (diff < eta) {
				converge++;
			} else {
				converge = 0;
			}

			// converge resets on any large change, so 3 means three consecutive small changes.
			if (iter == maxIter || converge == 3)
				break;
			
			
			// A non-positive result stops training, and the model keeps the current weights.
			if (lbfgs.optimize(lambda, fvalue, gradient) <= 0) {
				System.out.println("lbfgs error");
				break;
			}
		}

		// Sequences are no longer needed once training ends, so they are dropped to free memory.
		sequences.clear();
		double elapse = (System.currentTimeMillis() - start_time) * 1.0 / 1000;
		System.out.println(new StringBuilder().append("crf optimization elapse: ").append(elapse).append("s")
				.toString());

		return model;
	}

	public Model learn(String template_file, String training_file) throws IOException, InterruptedException, CrfLeanException, TemplateException {
		TrainingData trainingData = new TrainingData(training_file);
		String[] tagNames = trainingData.getTags();
		System.out.println("tags of training data: ");
		for (String t : tagNames) {
			System.out.println(t);
		}
		Template t = Template.readFromFile(template_file);
		return this.learn(t, trainingData);
	}

	/**
	 * 用模型对数据逐个序列标注，计算标注准确率
	 * 
	 * @param model
	 * @param trainingData  测试集
	 * @return  标注正确的比例
	 */
	public double testModel(Model model, TrainingData trainingData) {
		// Counts every token, and a token is correct when the predicted tag index equals the gold
		// one. With no tokens the result is 0.0/0, which is NaN.
		int corr = 0;
		int predict = 0;
		List<List<String>> ext_table = new ArrayList<>();
		List<Integer> y = new ArrayList<>();
		for (int i = 0; i < trainingData.getSeqCount(); i++) {
			trainingData.removeFirst(ext_table, y);
			int[] result = model.tag2(ext_table);
			for (int j = 0; j < y.size(); j++) {
				if (y.get(j) == result[j]) {
					corr++;
				}
				predict++;
			}
		}

		return corr * 1.0 / predict;
	}
	
	/**
	 * Each removeFirst refills the same two lists with the next sequence's feature table and gold
	 * labels, and a Sequence is built from them.
	 */
	private List<Sequence> toSequence(TrainingData trainingData) {
		List<List<String>> ext_table = new ArrayList<>();
		List<Integer> y = new ArrayList<>();

		List<Sequence> result = new ArrayList<>();

		for (int i = 0; i < trainingData.getSeqCount(); i++) {
			trainingData.removeFirst(ext_table, y);
			Sequence seq = new Sequence(ext_table, this.template);
			seq.setY(y);
			result.add(seq);
		}

		return result;
	}

	/**
	 * 压缩模型参数
	 */
	private void compress(List<Sequence> sequences, Xindexer xindexer) {
		int sequenceNum = sequences.size();
		for (int i = 0; i < sequenceNum; i++) {
			Sequence seq = sequences.get(i);
			for (int j = 0; j < seq.getNodeNum(); j++) {
				Node nod = seq.getNode(j);
				for (int k = 0; k < nod.getCliqueNum(); k++) {
					Clique cli = nod.getClique(k);
					List<String> sList = cli.getXstr();
					cli.clearFvector();
					for (String s : sList) {
						Integer index = xindexer.getIndex(s);
						if (index > -1) {
							cli.addFeature(index);
						}
					}
				}
			}
			seq.setTransit();
		}
	}

	public int getFreqThresh() {
		return freqThresh;
	}

	public void setFreqThresh(int freq_thresh) {
		this.freqThresh = freq_thresh;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public int getMaxIter() {
		return maxIter;
	}

	public void setMaxIter(int maxIter) {
		this.maxIter = maxIter;
	}

	public double getEta() {
		return eta;
	}

	public void setEta(double eta) {
		this.eta = eta;
	}

	public int getThreadNum() {
		return threadNum;
	}

	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}

	public double getSigma() {
		return sigma;
	}

	public void setSigma(double sigma) {
		this.sigma = sigma;
	}
}
