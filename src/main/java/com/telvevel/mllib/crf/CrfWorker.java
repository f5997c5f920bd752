/*
 * A worker thread that computes the CRF negative log-likelihood and its gradient over a strided
 * share of sequences. For each sequence, buildLattice fills path with node and edge scores from
 * lambda. pathCost scores the gold labels, forwardBackward fills alpha and beta and returns log Z,
 * and calculateGradient adds expected counts and subtracts observed ones. The path, alpha, beta
 * and firstCal buffers are reused across sequences and grow only when a longer one arrives.
 */
package com.telvevel.mllib.crf;

import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.max;
import static java.lang.Math.min;

import java.util.Arrays;
import java.util.List;

public class CrfWorker extends Thread {

	/**
	 * logSumExp returns the larger value alone when the gap exceeds 50, because exp(-50) no longer
	 * changes the sum.
	 */
	private static final double MINUS_LOG_EPSILON = 50.0;

	private int startIdx = 0;
	private double obj = 0;
	private int pathNum;
	private int tagNum;
	private double[] lambda;
	private double[] path;
	private double[] gradient;
	private double[] alpha;
	private double[] beta;
	private int[] firstCal;

	private volatile boolean complete = false;
	private volatile Throwable error;
	private List<Sequence> sequences;
	private int threadNum = 1;

	public CrfWorker(int tagNum, int pathNum, double[] lambda) {
		this.tagNum = tagNum;
		this.lambda = lambda;
		this.gradient = new double[lambda.length];
		this.pathNum = pathNum;
	}

	@Override
	public void run() {
		try {
			int sequenceNum = sequences.size();
			obj = 0.0;
			for (int i = startIdx; i < sequenceNum; i += threadNum) {
				Sequence seq = sequences.get(i);
				// Empty sequences are skipped, since pathCost reads node 0.
				if (seq.getNodeNum() == 0) {
					continue;
				}
				obj += seqFxGx(seq);
			}
		} catch (Throwable e) {
			error = e;
		} finally {
			// Set in finally so the learner's wait loop ends even on failure.
			complete = true;
		}
	}

	private double seqFxGx(Sequence seq) {
	    // 构建网格，计算各节点的状态特征得分和各边的转移特征得分
		buildLattice(seq);
		// 计算序列金标的得分
		double s = pathCost(seq);
		// 前向后向算法动态规划计算log配分函数
		// 注：后面计算梯度时需用到对应的alpha，beta数组
		double z = forwardBackward(seq);
		// 计算梯度gradient
        calculateGradient(seq, z);

		 // Returns log Z minus the gold path score, which is this sequence's negative
		 // log-likelihood.
		 return z - s;
	}

	private void calculateGradient(Sequence seq, double z) {
		for (int i = 0; i < seq.getNodeNum(); i++) {
			int cur_beta = tagNum * i;
			int cur_alpha = tagNum * i;
			Node vtx = seq.getNode(i);

			for (int j = 0; j < tagNum; j++) {
				// Node marginal: alpha already includes node i's score and beta excludes it, so
				// alpha+beta-z is the log probability of tag j at i. Each feature index starts a
				// block of tagNum weights.
				double marginal = exp(alpha[cur_alpha + j] + beta[cur_beta + j] - z);
				for (int k = 0; k < vtx.getFeatureNum(); k++)
					gradient[vtx.getFeature(k) + j] += marginal;
			}
			
      // t>0时加上转移特征的边缘概率，并减去序列金标的转移特征
			if (i > 0) {
				int base = getCurPathOffset(i);
				int transit = seq.getTransit();
				int last_alpha = tagNum * (i - 1);

				for (int j = 0; j < pathNum; j++) {
					// Edge j runs from previous tag j/tagNum to current tag j%tagNum. Its marginal
					// combines the edge score, node i's score for the current tag, alpha at i-1
					// and beta at i.
					double marginal = exp(path[base + j + tagNum] + path[base + j % tagNum]
							+ alpha[last_alpha + j / tagNum] + beta[cur_beta + j % tagNum] - z);
					gradient[transit + j] += marginal;
				}
				// The gold key is used as an edge index, prev*tagNum+cur, and key%tagNum below is
				// the gold current tag.
				gradient[transit + vtx.getKey()] -= 1.0;
			}

      // 减去序列金标的状态特征的梯度gradient[vtx.getFeature(j) + vtx.getKey() % tagNum]
			for (int j = 0; j < vtx.getFeatureNum(); j++) {
				gradient[vtx.getFeature(j) + vtx.getKey() % tagNum] -= 1.0;
			}
		}
	}

	private double forwardBackward(Sequence seq) {
	    // 初始化或按需扩大alpha数组大小
		int alpha_size = tagNum * seq.getNodeNum();
		if (alpha == null || alpha.length < alpha_size) {
			alpha = new double[alpha_size];
			beta = new double[alpha_size];
			// firstCal marks slots not yet written, so the first term is assigned rather than
			// log-summed with the 0 left in the slot.
			firstCal = new int[alpha_size];
		}

		for (int i = 0; i < alpha_size; i++) {
			alpha[i] = 0.0;
			// 标记该位置尚未计算过
			firstCal[i] = 1;
		}

		/**************************前向后向算法******************************/

		for (int i = 0; i < seq.getNodeNum(); i++) {
			int base = getCurPathOffset(i);
			if (i > 0) {
				int cur_alpha = i * tagNum;
				int last_alpha = (i - 1) * tagNum;
				int cur_first = i * tagNum;

				// 前向
				for (int j = 0; j < pathNum; j++) {
					int ii = j % tagNum;
					int k = j / tagNum;
					// 第一次计算覆盖原先的alpha，之后用logSumExp累加
                    // 状态特征得分在循环结束后只加一次
					if (firstCal[cur_first + ii] == 0) {
						alpha[cur_alpha + ii] = logSumExp(
								alpha[last_alpha + k] + path[base + j + tagNum], alpha[cur_alpha + ii]);
					} else {
						alpha[cur_alpha + ii] = alpha[last_alpha + k] + path[base + j + tagNum];
						firstCal[cur_first + ii] = 0;
					}
				}

				// Node scores are added once, after all incoming edges are log-summed.
				for (int j = 0; j < tagNum; j++)
					alpha[cur_alpha + j] += path[base + j];
			} else {
				for (int j = 0; j < tagNum; j++)
					alpha[j] = path[base + j];
			}
		}

    // 重置firstCal全为1，准备后向
		for (int l = 0; l < alpha_size; l++) {
			beta[l] = 0.0;
			firstCal[l] = 1;
		}

		for (int i = seq.getNodeNum() - 1; i >= 0; i--) {
			if (i < seq.getNodeNum() - 1) {
				int cur_beta = i * tagNum;
				int last_beta = (i + 1) * tagNum;
				int cur_first = i * tagNum;
				int last_path = getCurPathOffset(i + 1);

				// 后向
				for (int j = 0; j < pathNum; j++) {
					int k = j % tagNum;
					int ii = j / tagNum;
					if (firstCal[cur_first + ii] == 0) {
						beta[cur_beta + ii] = logSumExp(
								beta[last_beta + k] + path[last_path + j + tagNum] + path[last_path + k],
								beta[cur_beta + ii]);
					} else {
						// beta at i for the previous tag sums over next tags of beta(i+1), plus
						// the edge score into i+1 and node i+1's score.
						beta[cur_beta + ii] = beta[last_beta + k] + path[last_path + j + tagNum]
								+ path[last_path + k];
						firstCal[cur_first + ii] = 0;
					}
				}
			} else {
				int cur_beta = i * tagNum;
				for (int j = 0; j < tagNum; j++)
					beta[cur_beta + j] = 0.0;
			}
		}

		// Z is the log-sum of alpha over all tags at the last node.
		double z = alpha[tagNum * (seq.getNodeNum() - 1)];
		for (int i = 1; i < tagNum; i++)
			z = logSumExp(z, alpha[tagNum * (seq.getNodeNum() - 1) + i]);

		return z;
	}
	
	private double logSumExp(double x, double y) {
		double vmin = min(x, y);
		double vmax = max(x, y);
		if (vmax > vmin + MINUS_LOG_EPSILON) {
			return vmax;
		} else {
			// Factoring out vmax keeps exp from overflowing. For example, logSumExp(0,0) gives log
			// 2.
			return vmax + log(1.0 + exp(vmin - vmax));
		}
	}

	private double pathCost(Sequence seq) {
		// At node 0 the key indexes a node score directly; later nodes add both the node score for
		// key%tagNum and the edge score at key.
		double cost = this.path[seq.getNode(0).getKey()];
		for (int i = 1; i < seq.getNodeNum(); i++) {
			int offset = getCurPathOffset(i);
			int key = seq.getNode(i).getKey();
			cost += this.path[offset + key % tagNum];
			cost += this.path[offset + tagNum + key];
		}
		return cost;
	}

	/**
	 * 计算模型势函数的值，根据线性链条件随机场的团特点，势函数只有与相邻状态间的转移势函数及状态与观测之间的状态势函数
	 * 
	 * @param seq
	 *            输入文本(词序列)
	 */
	private void buildLattice(Sequence seq) {
		int pathLen = getCurPathOffset(seq.getNodeNum());
		if (path == null || path.length < pathLen) {
			path = new double[pathLen];
		} else {
			// Node scores are accumulated with +=, so a reused buffer must be zeroed first.
			Arrays.fill(path, 0, pathLen, 0.0);
		}

		int transit = seq.getTransit();

		for (int i = 0; i < seq.getNodeNum(); i++) {
			int base = getCurPathOffset(i);
			if (i > 0) {
				for (int j = 0; j < pathNum; j++) {
					int idx = base + tagNum + j;
					// Every position copies the same transition block starting at transit.
					path[idx] = lambda[transit + j];
				}
			}
			Node vtx = seq.getNode(i);
			for (int k = 0; k < tagNum; k++) {
				for (int j = 0; j < vtx.getFeatureNum(); j++) {
					path[base + k] += lambda[vtx.getFeature(j) + k];
				}
			}
		}
	}

	private int getCurPathOffset(int i) {
		// Node 0 holds tagNum node scores; each later node holds tagNum node scores followed by
		// pathNum edge scores. For example, with tagNum=3 and pathNum=9 the offsets are 0, 3 and
		// 15, and three nodes need 27 slots.
		return i > 0 ? (pathNum + tagNum) * i - pathNum : 0;
	}

	public int getStartIdx() {
		return startIdx;
	}

	public void setStartIdx(int startIdx) {
		this.startIdx = startIdx;
	}

	public double getObj() {
		return obj;
	}

	public double[] getGradient() {
		return gradient;
	}

	public boolean isComplete() {
		return complete;
	}

	/**
	 * What the run threw, or null when it finished normally.
	 */
	public Throwable getError() {
		return error;
	}

	public void setSequences(List<Sequence> sequences) {
		this.sequences = sequences;
	}

	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}

}
