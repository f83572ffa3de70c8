<#import "/case/statistics/stat.ftlh" as s>
<@s.stat title="处罚金额统计" dataUrl="/case/statistics/countPenaltyAmountData">
add(['站点', '预估金额', '实际金额']);
d.data.data.forEach(p => add([p.stationName, p.estimateAmount, p.actualAmount]));
add(['合计', d.data.estimateAmount, d.data.actualAmount]);
</@s.stat>
