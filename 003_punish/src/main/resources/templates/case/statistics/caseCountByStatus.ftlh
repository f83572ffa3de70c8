<#import "/case/statistics/stat.ftlh" as s>
<@s.stat title="案件数量统计" dataUrl="/case/statistics/caseCountByStatusData">
Object.entries(d.data.map).forEach(add);
add(['处理中', d.data.processing]);
add(['合计', d.data.total]);
</@s.stat>
